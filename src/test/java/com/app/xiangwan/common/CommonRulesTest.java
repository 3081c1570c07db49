/*
 * Checks the shared helpers under Robolectric, with each test standing alone. EasyAES must
 * round-trip text that includes non-ASCII characters. JSONUtils and DataResult must read the
 * status_code/message/data reply envelope. The download DAO must upsert by task id, and
 * FormatUtils and TimeFormatUtils must render sizes, dates and countdowns. Only the download test
 * touches shared state: it initialises the DaoManager database on the Robolectric application
 * before using DownloadDbHelper.
 */
package com.app.xiangwan.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.xiangwan.common.db.DaoManager;
import com.app.xiangwan.common.db.DownloadDbHelper;
import com.app.xiangwan.common.utils.EasyAES;
import com.app.xiangwan.common.utils.FormatUtils;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.TimeFormatUtils;
import com.app.xiangwan.download.DownloadTaskInfo;
import com.app.xiangwan.entity.CategoryList;
import com.app.xiangwan.entity.DataResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TimeZone;

/** The rules of the shared classes that every job rests on: cipher, reply envelope, parsing, download store, formats. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Test
    public void cipherRoundTripsAnyTextAndHidesIt() {
        String json = "{\"nickname\":\"享玩玩家 ✓\",\"page\":\"1\"}";
        String sealed = EasyAES.encryptString(json);
        // The sealed text must not leak a JSON key in clear, and different plaintexts must seal to
        // different output.
        assertFalse(sealed.contains("nickname"));
        assertEquals(json, EasyAES.decryptString(sealed));
        assertNotEquals(sealed, EasyAES.encryptString("{}"));
    }

    @Test
    public void replyEnvelopeGivesCodeMessageAndData() {
        String ok = "{\"status_code\":200,\"message\":\"领取成功\",\"data\":{\"code\":\"XW-1\"}}";
        String fail = "{\"status_code\":403,\"message\":\"请先登录\",\"data\":{}}";
        assertTrue(JSONUtils.isResponseOK(ok));
        assertEquals("领取成功", JSONUtils.getMessage(ok));
        // formatJSONObjectWithData is expected to return the inner data object, so optString reads
        // a field of data, not of the envelope.
        assertEquals("XW-1", JSONUtils.formatJSONObjectWithData(ok).optString("code"));
        assertFalse(JSONUtils.isResponseOK(fail));
        // getCode gives the status as a string and getCodeInt gives it as an int; 403 is not OK,
        // which is why isResponseOK was false above.
        assertEquals("403", JSONUtils.getCode(fail));
        assertEquals(403, JSONUtils.getCodeInt(fail));
    }

    @Test
    public void listRepliesParseAndBadJsonBecomesAnError() {
        String json = "{\"status_code\":200,\"message\":\"\",\"data\":[{\"id\":1,\"name\":\"角色扮演\"},{\"id\":2,\"name\":\"策略\"}]}";
        DataResult<List<CategoryList>> result = DataResult.jsonToList(json, CategoryList.class);
        assertTrue(result.isResponseOk());
        assertEquals(2, result.getData().size());
        assertEquals("策略", result.getData().get(1).getName());

        // A truncated document must not throw: jsonToList is expected to return a result that is
        // not OK and whose data is null.
        DataResult<List<CategoryList>> broken = DataResult.jsonToList("{\"status_code\":", CategoryList.class);
        assertFalse(broken.isResponseOk());
        assertNull(broken.getData());
    }

    @Test
    public void downloadStoreKeepsOneRowPerTaskAndUpdatesIt() {
        // The database must be initialised against the application context before getDownloadDao
        // or DownloadDbHelper is used.
        DaoManager.getInstance().initDB(org.robolectric.RuntimeEnvironment.getApplication());
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setTaskInfoId("101");
        task.setName("星河战纪");
        task.setDownloadUrl("http://127.0.0.1/download/101.apk");
        task.setCurrentLength(10);
        DaoManager.getInstance().getDownloadDao().insertOrReplaceInTx(task);
        task.setCurrentLength(64);
        // The second insertOrReplaceInTx with the same task id "101" replaces the row instead of
        // adding one. loadAll therefore stays at one row, holding the later length 64.
        DaoManager.getInstance().getDownloadDao().insertOrReplaceInTx(task);

        assertEquals(1, DownloadDbHelper.getInstance().loadAll().size());
        assertEquals(64, DownloadDbHelper.getInstance().findById("101").getCurrentLength());
        DownloadDbHelper.getInstance().delete(task);
        assertNull(DownloadDbHelper.getInstance().findById("101"));
    }

    @Test
    public void sizesAndTimesFormatForTheScreens() {
        // The default zone is set first because getDate formats epoch seconds in the default zone,
        // and the expected day string holds only in that zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals("512B", FormatUtils.formatFileSize(512));
        // 1536 * 1024 bytes is 1.5 × 1024 × 1024, so the MB unit is chosen with one decimal; 512
        // is below 1024 and prints in bytes with no decimals.
        assertEquals("1.5MB", FormatUtils.formatFileSize(1536 * 1024));
        assertEquals("2024-01-02", FormatUtils.getDate("yyyy-MM-dd", 1704160800L));
        // 90061 seconds is 86400 + 3600 + 60 + 1, so the day form gives 1 day, 1 hour, 1 minute
        // and 1 second, and the hour form folds the day into 25 hours.
        assertArrayEquals(new int[]{1, 1, 1, 1}, TimeFormatUtils.getRemainDHMS(90061));
        assertArrayEquals(new int[]{25, 1, 1}, TimeFormatUtils.getRemainHMS(90061));
    }
}
