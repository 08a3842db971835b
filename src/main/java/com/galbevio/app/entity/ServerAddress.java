/*
 * A greenDAO entity that stores one server address string per row; ServerAddressDao maps id to the
 * "_id" column and serverAddress to the SERVER_ADDRESS column.
 */
package com.galbevio.app.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ServerAddress {
    /**
     * A boxed Long, so null means the row is not stored yet: the DAO then leaves the key unbound,
     * SQLite assigns it, and updateKeyAfterInsert writes it back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String serverAddress;

    public ServerAddress(Long id, String serverAddress) {
        this.id = id;
        this.serverAddress = serverAddress;
    }

    public ServerAddress() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }
}
