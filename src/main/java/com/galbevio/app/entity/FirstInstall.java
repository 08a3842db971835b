package com.galbevio.app.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

@Entity
public class FirstInstall {
    @Id(autoincrement = true)
    private Long id;
    @Keep
    private String firstInstall;

    public FirstInstall(Long id, String firstInstall) {
        this.id = id;
        this.firstInstall = firstInstall;
    }

    @Generated(hash = 1819219893)
    public FirstInstall() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstInstall() {
        return firstInstall;
    }

    public void setFirstInstall(String firstInstall) {
        this.firstInstall = firstInstall;
    }
}
