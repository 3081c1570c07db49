/*
 * Maps DownloadTaskInfo objects to rows of a SQLite table keyed by their string task id, and back.
 * createTable defines the columns, bindValues fills an insert or update statement from an entity,
 * and readEntity copies a cursor row into one. All three must keep the same column order, with
 * column k at statement index k + 1 and at cursor offset + k, or values land in the wrong fields.
 * Because the key is the entity's own id rather than SQLite's row id, every key callback reads
 * taskInfoId.
 */
package com.app.xiangwan.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.xiangwan.download.DownloadTaskInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO 的 DAO，表 DOWNLOAD_TASK_INFO 存 DownloadTaskInfo，主键 TASK_INFO_ID。
 * 列的顺序即 Properties 的 ordinal，读写都按这个顺序。
 */
public class DownloadTaskInfoDao extends AbstractDao<DownloadTaskInfo, String> {

    /**
     * DaoConfig 通过反射读取 TABLENAME 和 Properties
     */
    public static final String TABLENAME = "DOWNLOAD_TASK_INFO";

    /**
     * Each Property gives the ordinal, Java type, field name, whether it is the primary key, and
     * the column name; ordinals 0 to 12 follow the column order of createTable.
     */
    public static class Properties {
        public final static Property TaskInfoId = new Property(0, String.class, "taskInfoId", true, "TASK_INFO_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IconUrl = new Property(2, String.class, "iconUrl", false, "ICON_URL");
        public final static Property PackageName = new Property(3, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property DownloadUrl = new Property(4, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property DownloadStatus = new Property(6, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property CurrentLength = new Property(7, long.class, "currentLength", false, "CURRENT_LENGTH");
        public final static Property TotalLength = new Property(8, long.class, "totalLength", false, "TOTAL_LENGTH");
        public final static Property Speed = new Property(9, String.class, "speed", false, "SPEED");
        public final static Property SpeedLong = new Property(10, long.class, "speedLong", false, "SPEED_LONG");
        public final static Property UpdateTime = new Property(11, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Progress = new Property(12, int.class, "progress", false, "PROGRESS");
    }

    public DownloadTaskInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Only the string columns may hold NULL. The int and long fields are primitives and always
        // have a value, so their columns are NOT NULL. DaoMaster.OpenHelper passes false, since it
        // runs on a fresh database.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"TASK_INFO_ID\" TEXT PRIMARY KEY NOT NULL,"
                + "\"NAME\" TEXT,"
                + "\"ICON_URL\" TEXT,"
                + "\"PACKAGE_NAME\" TEXT,"
                + "\"DOWNLOAD_URL\" TEXT,"
                + "\"DESCRIPTION\" TEXT,"
                + "\"DOWNLOAD_STATUS\" INTEGER NOT NULL,"
                + "\"CURRENT_LENGTH\" INTEGER NOT NULL,"
                + "\"TOTAL_LENGTH\" INTEGER NOT NULL,"
                + "\"SPEED\" TEXT,"
                + "\"SPEED_LONG\" INTEGER NOT NULL,"
                + "\"UPDATE_TIME\" INTEGER NOT NULL,"
                + "\"PROGRESS\" INTEGER NOT NULL);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, DownloadTaskInfo entity) {
        // Statements are reused and null strings are skipped rather than bound, so without
        // clearing, a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Statement indexes are 1-based: ordinal + 1. A null string stays unbound, i.e. NULL.
        bindString(stmt, 1, entity.getTaskInfoId());
        bindString(stmt, 2, entity.getName());
        bindString(stmt, 3, entity.getIconUrl());
        bindString(stmt, 4, entity.getPackageName());
        bindString(stmt, 5, entity.getDownloadUrl());
        bindString(stmt, 6, entity.getDescription());
        stmt.bindLong(7, entity.getDownloadStatus());
        stmt.bindLong(8, entity.getCurrentLength());
        stmt.bindLong(9, entity.getTotalLength());
        bindString(stmt, 10, entity.getSpeed());
        stmt.bindLong(11, entity.getSpeedLong());
        stmt.bindLong(12, entity.getUpdateTime());
        stmt.bindLong(13, entity.progress);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadTaskInfo entity) {
        // Wraps the platform statement so both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // The key is the row's first column, found at the given offset.
        return cursor.getString(offset);
    }

    @Override
    protected DownloadTaskInfo readEntity(Cursor cursor, int offset) {
        DownloadTaskInfo entity = new DownloadTaskInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DownloadTaskInfo entity, int offset) {
        // cursor.getString returns null for a NULL column, so missing strings come back as null
        // fields.
        entity.setTaskInfoId(cursor.getString(offset));
        entity.setName(cursor.getString(offset + 1));
        entity.setIconUrl(cursor.getString(offset + 2));
        entity.setPackageName(cursor.getString(offset + 3));
        entity.setDownloadUrl(cursor.getString(offset + 4));
        entity.setDescription(cursor.getString(offset + 5));
        entity.setDownloadStatus(cursor.getInt(offset + 6));
        entity.setCurrentLength(cursor.getLong(offset + 7));
        entity.setTotalLength(cursor.getLong(offset + 8));
        entity.setSpeed(cursor.getString(offset + 9));
        entity.setSpeedLong(cursor.getLong(offset + 10));
        entity.setUpdateTime(cursor.getLong(offset + 11));
        entity.progress = cursor.getInt(offset + 12);
    }

    @Override
    protected String updateKeyAfterInsert(DownloadTaskInfo entity, long rowId) {
        // The string id already is the key, so the SQLite row id from the insert is ignored.
        return entity.getTaskInfoId();
    }

    @Override
    protected String getKey(DownloadTaskInfo entity) {
        // Returns null for a null entity instead of failing.
        return entity != null ? entity.getTaskInfoId() : null;
    }

    @Override
    protected boolean hasKey(DownloadTaskInfo entity) {
        // An entity without a task id counts as having no key.
        return entity.getTaskInfoId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
