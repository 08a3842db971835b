/*
 * Checks that the sandbox's application starts as BaseApplication with app id 10009 and isShelves
 * off, that its SQLite database holds each of the seven expected tables, and that the RSA keys
 * from Constant can seal and open the same text. A second test saves a search-history row through
 * the DAO session, finds it again and deletes it. Both tests work on the database of the one
 * application Robolectric builds for the run.
 */
package com.galbevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.SearchHistoricalRecord;
import com.galbevio.app.entity.SearchHistoricalRecordDao;
import com.galbevio.app.utils.RSAEncrypt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void startsWithTablesAndNativeKeys() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertEquals("10009", BaseApplication.appId);
        assertFalse(BaseApplication.isShelves);

        Set<String> tables = new HashSet<>();
        // sqlite_master has one row per schema object, and the bound "table" argument leaves out
        // indexes and views; try-with-resources closes the cursor once all names are read.
        try (Cursor c = BaseApplication.getInstance().getDb().rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        for (String t : new String[]{"COLLECTION_VIDEO", "DOWN_LOAD_VIDEO", "FIRST_INSTALL", "HISTORY_PLAYER", "PROXY", "SEARCH_HISTORICAL_RECORD", "SERVER_ADDRESS"}) {
            assertTrue(t, tables.contains(t));
        }

        String secret = "{\"code\":1,\"data\":\"" + "x".repeat(300) + "\"}";
        // Text sealed with the public key must open with both the plain private key and the domain
        // private key, so both getters must give keys that match this one public key.
        String sealed = RSAEncrypt.encryptByPublicKey(secret, Constant.getRsaPublicKey());
        assertEquals(secret, RSAEncrypt.decryptByPrivateKey(sealed, Constant.getRsaPrivateKey()));
        assertEquals(secret, RSAEncrypt.decryptByPrivateKey(sealed, Constant.getRsaDomainPrivateKey()));
        // Input that is not RSA text gives an empty string instead of an exception, and callers
        // can test for that.
        assertEquals("", RSAEncrypt.decryptByPrivateKey("not rsa", Constant.getRsaParsingPrivateKey()));
        assertNotEquals(Constant.getVersionConfirm(), Constant.getVersionCancel());
    }

    @Test
    public void daoRoundTripThroughTheSession() {
        SearchHistoricalRecordDao dao = BaseApplication.getDaoSession().getSearchHistoricalRecordDao();
        SearchHistoricalRecord record = new SearchHistoricalRecord();
        record.setSearchContent("river");
        // save fills in the id of a new record, so comparing ids shows that the query found this
        // same row.
        dao.save(record);

        SearchHistoricalRecord found = dao.queryBuilder().where(SearchHistoricalRecordDao.Properties.SearchContent.eq("river")).unique();
        assertEquals(record.getId(), found.getId());

        dao.delete(found);
        // unique() returns null when no row matches, which shows the delete took effect.
        assertNull(dao.queryBuilder().where(SearchHistoricalRecordDao.Properties.SearchContent.eq("river")).unique());
    }
}
