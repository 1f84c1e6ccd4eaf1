/*
 * Keeps a capped history of received push messages in a SQLite table so that a message already
 * seen can be recognised by its id. Every text column passes through SecurityUtil.encrypt on write
 * and SecurityUtil.decrypt on read, and lookups by message id compare against the encrypted form.
 * Public instance methods open the inherited mDatabase, call the private helpers that use it, and
 * close it in a finally block, so the helpers assume a handle that is already open. Instance
 * methods are synchronized on the object, and the static table methods on the class.
 */
package com.weltetia.jdpush_new.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltetia.jdpush_new.entity.dbEntity.PushMsg;
import com.weltetia.jdpush_new.util.SecurityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息表
 */
public class PushMsgDbUtil extends BaseDBUtil {

    private static final String TAG = "PushMsgDbUtil";

    /**
     * Shared instance built from the first Context passed to getInstance; later Context arguments
     * are ignored.
     */
    private static PushMsgDbUtil pushMsgDbUtil;

    /**
     * The name is double-quoted because it contains a dot, which SQL would otherwise read as a
     * schema and table separator.
     */
    private static final String TABLE_NAME = "\"jdpush_msg_3.0\"";

    /**
     * Autoincrement key; deleteOldMsg relies on the smallest id being the oldest row.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_MSG_ID = "msg_id";
    private static final String KEY_APPID = "app_id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_PAYLOAD = "payload";
    private static final String KEY_PACKAGE = "packageName";
    private static final String KEY_ECHO = "echo";
    private static final String KEY_EXTRAS = "extras";
    private static final String KEY_FLOWID = "flowId";




    public PushMsgDbUtil(Context context) {
        super(context);
    }

    /**
     * Lazily creates the single instance; synchronized so that two threads cannot each build one.
     */
    public static synchronized PushMsgDbUtil getInstance(Context context){
        if(pushMsgDbUtil == null){
            pushMsgDbUtil = new PushMsgDbUtil(context);
        }
        return pushMsgDbUtil;
    }

    /**
     * Takes a database that is already open; IF NOT EXISTS turns repeat calls into no-ops, and any
     * SQL error is swallowed.
     */
    public static synchronized void createTableAppInfo(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder(200);
        try {
            builder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append(KEY_APPID).append(" VARCHAR,")
                    .append(KEY_TITLE).append(" VARCHAR,")
                    .append(KEY_PAYLOAD).append(" VARCHAR,")
                    .append(KEY_PACKAGE).append(" VARCHAR,")
                    .append(KEY_ECHO).append(" VARCHAR,")
                    .append(KEY_MSG_ID).append(" VARCHAR,")
                    .append(KEY_EXTRAS).append(" VARCHAR,")
                    .append(KEY_FLOWID).append(" VARCHAR)");
            database.execSQL(builder.toString());
        } catch (Exception e) {}
    }

    /**
     * Removes the table with all stored messages; errors are swallowed, so callers cannot tell
     * whether the drop ran.
     */
    public static synchronized void dorpTableAppInfo(SQLiteDatabase database){
        StringBuilder builder = new StringBuilder(200);
        try {
            builder.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
            database.execSQL(builder.toString());
        }catch (Exception e){}

    }

    /**
     * Returns true if the message id is already stored, otherwise stores the message and returns
     * false.
     */
    public synchronized boolean checkRepeated(PushMsg pushMsg) {
        boolean repeated = false;
        try {
            openWritaleDB();
            // Caps the history: at 50 or more rows one oldest row is removed, so inserting a new
            // message at 50 rows leaves 50. The trim runs before the duplicate check.
            if(getMsgCount() >= 50){
                deleteOldMsg();
            }
            // The stored msg_id is the encrypted text, so the match only works if
            // SecurityUtil.encrypt returns the same output for the same id each time.
            if(isExsit(SecurityUtil.encrypt(pushMsg.getMsgId()))){
                repeated = true;
            }else {
                add(getContentValues(pushMsg));
            }
        }finally {
            closeDB();
        }

        return repeated;
    }

    /**
     * Reads every row and decrypts each column into a new PushMsg; an empty table gives an empty
     * list, never null.
     */
    public synchronized List<PushMsg> getPushMsgs() {
        Cursor cursor = null;
        List<PushMsg> result = new ArrayList<PushMsg>();
        try {
            openReadableDB();
            cursor = mDatabase.query(TABLE_NAME, null, null,
                    null, null, null, null);
            if (cursor == null) {
                return result;
            }
            // If a read or decrypt throws partway, the catch below keeps the rows already added,
            // so the list can be partial.
            if (cursor.moveToFirst()) {
                do {
                    PushMsg pushMsg = new PushMsg();
                    pushMsg.setAppId(SecurityUtil.decrypt(cursor.getString(
                            cursor.getColumnIndex(KEY_APPID))));
                    pushMsg.setMsgId(SecurityUtil.decrypt(cursor.getString(
                            cursor.getColumnIndex(KEY_MSG_ID))));
                    pushMsg.setFlowId(SecurityUtil.decrypt(cursor.getString(
                            cursor.getColumnIndex(KEY_FLOWID))));
                    pushMsg.setPackageName(SecurityUtil.decrypt(cursor.getString(
                            cursor.getColumnIndex(KEY_PACKAGE))));
                    pushMsg.setTitle(SecurityUtil.decrypt(cursor.getString(
                            cursor.getColumnIndex(KEY_TITLE))));
                    pushMsg.setPayload(SecurityUtil.decrypt(cursor.getString(
                            cursor.getColumnIndex(KEY_PAYLOAD))));
                    pushMsg.setEcho(SecurityUtil.decrypt(cursor.getString(
                            cursor.getColumnIndex(KEY_ECHO))));
                    pushMsg.setExtras(SecurityUtil.decrypt(cursor.getString(
                            cursor.getColumnIndex(KEY_EXTRAS))));
                    result.add(pushMsg);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {

        }finally {
            closeDB();
            if(cursor != null){
                cursor.close();
            }
        }
        return result;

    }
    /**
     * 删除历史消息
     */
    private synchronized void deleteOldMsg(){
        try {
        // Removes one row, the one with the smallest id. For ids 3 to 52, only row 3 goes.
        String sql = "DELETE FROM " + TABLE_NAME + " WHERE id =" +
                "(SELECT MIN(id) FROM " + TABLE_NAME + ");";
        mDatabase.execSQL(sql);
        }catch (Exception e){}
    }

    /**
     * 获取数据库pushMsg条目数量
     */
    private synchronized int getMsgCount() {
        // Counts rows by fetching them all and reading the cursor size. Errors here are not caught
        // and reach checkRepeated, whose finally still closes the database.
        Cursor cursor = mDatabase.query(TABLE_NAME,
                null, null, null, null, null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
        }
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * 查询是否重复消息
     */
    private synchronized boolean isExsit(String msgId) {
        Cursor cursor = null;
        boolean repeated = false;
        try {
            String selection = KEY_MSG_ID + " = ?";
            // The caller passes an already encrypted id; any match counts as repeated, and a query
            // error reads as not repeated.
            cursor = mDatabase.query(TABLE_NAME, null, selection, new String[]{msgId}, null, null, null);
            if(cursor != null && cursor.getCount()>0){
                repeated = true;
            }
        } catch (Exception e) {}
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return repeated;
    }

    /**
     * 通过msgid查找当前消息
     */
    public synchronized PushMsg findPushMsgByMsgSEQ(String msgId) {
        // Returns null when no row matches, on any error, or when decryption fails.
        PushMsg result = null;
        try {
            openReadableDB();
            result = findPushMsg(msgId);
        }catch (Exception e){}
        finally {
            closeDB();
        }

        return result;
    }

    private synchronized PushMsg findPushMsg(String msgId) {
        // Encrypts the plain id before matching, unlike isExsit, which expects it already
        // encrypted.
        Cursor cursor = mDatabase.query(TABLE_NAME,
                null, KEY_MSG_ID + "=?", new String[]{SecurityUtil.encrypt(msgId)}, null, null, null);
        PushMsg pushMsg = getPushMsg(cursor);
        try {
            cursor.close();
        } catch (Exception e) {

        }
        return pushMsg;
    }

    /**
     * Builds a PushMsg from the first row only, so if several rows share an id the rest are
     * ignored.
     */
    private synchronized PushMsg getPushMsg(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                PushMsg pushMsg = new PushMsg();
                pushMsg.setAppId(SecurityUtil.decrypt(cursor.getString(
                        cursor.getColumnIndex(KEY_APPID))));
                pushMsg.setMsgId(SecurityUtil.decrypt(cursor.getString(
                        cursor.getColumnIndex(KEY_MSG_ID))));
                pushMsg.setFlowId(SecurityUtil.decrypt(cursor.getString(
                        cursor.getColumnIndex(KEY_FLOWID))));
                pushMsg.setPackageName(SecurityUtil.decrypt(cursor.getString(
                        cursor.getColumnIndex(KEY_PACKAGE))));
                pushMsg.setTitle(SecurityUtil.decrypt(cursor.getString(
                        cursor.getColumnIndex(KEY_TITLE))));
                pushMsg.setPayload(SecurityUtil.decrypt(cursor.getString(
                        cursor.getColumnIndex(KEY_PAYLOAD))));
                pushMsg.setEcho(SecurityUtil.decrypt(cursor.getString(
                        cursor.getColumnIndex(KEY_ECHO))));
                pushMsg.setExtras(SecurityUtil.decrypt(cursor.getString(
                        cursor.getColumnIndex(KEY_EXTRAS))));
                return pushMsg;
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    /**
     * If an encrypt call throws, the catch returns the values filled so far, and add inserts that
     * partial row.
     */
    private synchronized ContentValues getContentValues(PushMsg pushMsg){
        ContentValues cv = null;
        try {
            cv = new ContentValues();
            cv.put(KEY_APPID , SecurityUtil.encrypt(pushMsg.getAppId()));
            cv.put(KEY_MSG_ID , SecurityUtil.encrypt(pushMsg.getMsgId()));
            cv.put(KEY_TITLE , SecurityUtil.encrypt(pushMsg.getTitle()));
            cv.put(KEY_PAYLOAD , SecurityUtil.encrypt(pushMsg.getPayload()));
            cv.put(KEY_PACKAGE , SecurityUtil.encrypt(pushMsg.getPackageName()));
            cv.put(KEY_FLOWID , SecurityUtil.encrypt(pushMsg.getFlowId()));
            cv.put(KEY_EXTRAS , SecurityUtil.encrypt(pushMsg.getExtras()));
            cv.put(KEY_ECHO , SecurityUtil.encrypt(pushMsg.getEcho()));
        }catch (Exception e){}
        return cv;
    }


    /**
     * 讲消息体写入数据库
     */
    private synchronized void add(ContentValues cv) {
        try {
            // SQLiteDatabase.insert reports failure by returning -1; that result is ignored here.
            mDatabase.insert(TABLE_NAME, null, cv);
        } catch (Exception e) {

        }
    }

    /**
     * With no where clause, the values are written to every row of the table.
     */
    private synchronized void update(ContentValues cv) {
        try {
            mDatabase.update(TABLE_NAME, cv, null, null);
        } catch (Exception e) {
        }
    }

}
