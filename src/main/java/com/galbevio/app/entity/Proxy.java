/*
 * Database entity for one text setting, stored in the PROXY table by ProxyDao. The id is a Long,
 * so an unsaved instance has a null id and the DAO can leave it unbound to get an autoincrement
 * key.
 */
package com.galbevio.app.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Proxy {
    @Id(autoincrement = true)
    private Long id;
    private String isProxy;

    public Proxy(Long id, String isProxy) {
        this.id = id;
        this.isProxy = isProxy;
    }

    public Proxy() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIsProxy() {
        return isProxy;
    }

    public void setIsProxy(String isProxy) {
        this.isProxy = isProxy;
    }
}
