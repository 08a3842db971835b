/*
 * Database entity holding one search text and an autoincrement Long id, stored in
 * SEARCH_HISTORICAL_RECORD by SearchHistoricalRecordDao. The DAO builds new rows with the
 * two-argument constructor and refills existing instances through the setters. A null id marks a
 * record that has not been inserted.
 */
package com.galbevio.app.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SearchHistoricalRecord {
    @Id(autoincrement = true)
    private Long id;
    private String searchContent;

    public SearchHistoricalRecord(Long id, String searchContent) {
        this.id = id;
        this.searchContent = searchContent;
    }

    public SearchHistoricalRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
