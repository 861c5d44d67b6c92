/*
 * Local SQLite storage for an Android app, covering item, unit, group, store, currency and
 * customer reference tables, barcode inventory counts, bills and a display/news list. The helper
 * creates every table on first open and drops them all on a version change. Each insert method
 * turns its arguments into one row through ContentValues. Each query method reads with rawQuery
 * and returns strings joined by "_" or small row objects, usually read by column position.
 * Inventory and bill entry follow one pattern: insert a master row, keep the autoincrement id it
 * returns, store that id on each detail row, and later flip the master's state column from 0 to 1.
 */
package com.privotix.smasoft.mas3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * All methods get their connection from getWritableDatabase or getReadableDatabase, so the first
 * call on a fresh install runs onCreate before any query or insert reaches a table.
 */
public class DBsqllite extends SQLiteOpenHelper {

    /**
     * File name of the database inside the app's storage. Changing it makes the helper open or
     * create a different file, and rows in the old file are no longer read.
     */
    public static final String dbname = "datab.db";

    public DBsqllite(Context context) {
        // The null factory gives the default cursor type. Version 1 is compared with the version
        // stored in the file, and raising it makes the helper call onUpgrade on the next open.
        super(context, dbname, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite takes the Oracle-style type names through its affinity rules: NUMBER(...) gets
        // NUMERIC affinity, and VARCHAR2 gets TEXT affinity because the name contains "CHAR". Many
        // readers below use select * and read columns by index, so adding, removing or reordering
        // columns in any of these statements shifts the indexes they depend on.
        db.execSQL("CREATE TABLE IF NOT EXISTS MAT_KIN(MKID     INTEGER,MKNA     TEXT,MKNE     TEXT,KGID     INTEGER,KGBC     TEXT,KGCP     TEXT,IIID     INTEGER,MKDE     INTEGER,SUID     TEXT,MKDA     TEXT,MKST     INTEGER,UKID     INTEGER,KIMX     INTEGER,KIMI     INTEGER,KIED     INTEGER,MKPN     TEXT,MKTX    INTEGER     DEFAULT 0,MKDI    INTEGER   DEFAULT 2,MKBTX    INTEGER  DEFAULT 0,ORPN     TEXT,MKFL     INTEGER DEFAULT 1,TAX_NOT  TEXT,PIC_DIR  TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS UNI_CHG(MKID     NUMBER(5),KGID     NUMBER(4),UKMS     NUMBER(2),UCNO     NUMBER(16,3),UCTY     NUMBER(2),BAR_COD  VARCHAR2,COD_ST   NUMBER(1) DEFAULT 0,UKAP     NUMBER(2),KGID_RP  NUMBER(4),MKID_RP  NUMBER(5),UKID_RP  NUMBER(2))");
        db.execSQL("CREATE TABLE IF NOT EXISTS UNI_KIN(UKID  NUMBER(2),UKNA  VARCHAR2,UKNE  VARCHAR2)");
        db.execSQL("CREATE TABLE IF NOT EXISTS CUSTOMERS(CUID    NUMBER(6),ACID    NUMBER(10),CUNA    VARCHAR2,CUNE    VARCHAR2,CUCN    VARCHAR2,CUAD    VARCHAR2,CUTL    VARCHAR2,CUFX    VARCHAR2,CULA    NUMBER(1),CUPA    NUMBER(1),CUPR    NUMBER(1),CUHR    NUMBER(15,2),CUST    NUMBER(1),SUID    VARCHAR2,CUDO    DATE,SCID    NUMBER(3),CTID    NUMBER(4),CUIDF   NUMBER(6),CUTY    NUMBER(1)   DEFAULT 2,CUIN    VARCHAR2,CUNF    VARCHAR2,CUBA    NUMBER(21,3),CUBAA   NUMBER(21,3),OKID    NUMBER(1),CUWN    VARCHAR2,TX_NO   VARCHAR2,PON_NO  NUMBER(10))");
        db.execSQL("CREATE TABLE IF NOT EXISTS SYS_CUR(SCID  NUMBER(3),SCNA  VARCHAR2,SCNE  VARCHAR2,SCER  NUMBER(12,3),SCHR  NUMBER(12,3),SCLR  NUMBER(12,3),SCDO  DATE,SUID  VARCHAR2,SCSF VARCHAR2,SCST  NUMBER(1)    DEFAULT 1,SCDA  DATE,SUAP  VARCHAR2)");
        db.execSQL("CREATE TABLE IF NOT EXISTS STO_MAS(SIID  NUMBER(2),MKID  NUMBER(5),UKID  NUMBER(2),SMED  DATE,SMPD  DATE, SMNO  NUMBER(33,3),SMDO  DATE,SMHO  NUMBER(33,3)     DEFAULT 0,SUID  VARCHAR2, KGID  NUMBER(4))");
        db.execSQL("CREATE TABLE IF NOT EXISTS STO_INV_M(SINID  NUMBER(10),SIID   NUMBER(2),SINST  NUMBER(1),SINDO  DATE,SUID   VARCHAR2,SINDA  DATE,SUAP   VARCHAR2,SIMAM  NUMBER(21,3))");
        db.execSQL("CREATE TABLE IF NOT EXISTS STO_INV_D(SINID    NUMBER(10),SIID     NUMBER(2),KGID     NUMBER(4),MKID     NUMBER(5),UKID     NUMBER(2),SINED    DATE,SINNO    NUMBER(33,3),SINNOMN  NUMBER(33,3),MKCP     NUMBER(20,3))");
        db.execSQL("CREATE TABLE IF NOT EXISTS KIN_INF(MKID   NUMBER(5),KGID   NUMBER(4),UKID   NUMBER(2),SCID   NUMBER(3),KICP   NUMBER(21,3),IKPP   NUMBER(21,3),IKGP   NUMBER(21,3),KIDO   DATE,SUID   VARCHAR2,IKPP1  NUMBER(21,3)     DEFAULT 0,KICH   NUMBER(1)            DEFAULT 1,KICH1  NUMBER(12,3),KICH2  NUMBER(12,3),KICH3  NUMBER(12,3),KIHP   NUMBER(21,3)     DEFAULT 0,KILP   NUMBER(21,3)     DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS KIN_GRO(KGID  NUMBER(4),KGNA  VARCHAR2,KGNE  VARCHAR2,KGTY  NUMBER(1))");
        db.execSQL("CREATE TABLE IF NOT EXISTS STO_INF(SIID  NUMBER(2),ACID  NUMBER(10),SINA  VARCHAR2,SINE  VARCHAR2,SIAD  VARCHAR2,SISA  VARCHAR2,SITL  NUMBER(20),SIST  NUMBER(1),SIFX  NUMBER(20),SUID  VARCHAR2,SIDO  DATE,SCID  NUMBER(3),SISE  NUMBER(4))");
        // Column positions used by get_last_INV_BAR_D are ID 0, BDMID 1, KGID 2, MKID 3, UKID 4,
        // BDED 5, IKCP 6, BDNO 7 and BAR_COD 8. BDMID holds the INV_BAR_M key of the master row.
        db.execSQL("CREATE TABLE IF NOT EXISTS INV_BAR_D(ID INTEGER PRIMARY KEY AUTOINCREMENT,BDMID  INTEGER ,KGID     NUMBER(4),MKID     NUMBER(5),UKID     NUMBER(2),BDED     VARCHAR2,IKCP     NUMBER(21,3),BDNO     NUMBER(33,3),BAR_COD  VARCHAR2)");
        // Positions are BDMID 0, SIID 1, SUID 2, PSID 3, BDDO 4, BDST 5, SCID 6, with state last.
        // state defaults to 0, and get_lst_inv treats that value as a master still open.
        db.execSQL("CREATE TABLE IF NOT EXISTS INV_BAR_M(BDMID INTEGER PRIMARY KEY AUTOINCREMENT,SIID   NUMBER(2),SUID   VARCHAR2,PSID   NUMBER(3),BDDO   VARCHAR2,BDST   NUMBER(1),SCID   NUMBER(1),BDMAM  NUMBER(21,3),BDMLO  NUMBER(11,3)     DEFAULT 0,BDMLA  NUMBER(21,3)     DEFAULT 0, BDMTY  NUMBER(1)        DEFAULT 1,BMID   NUMBER(10),BMIDA  NUMBER(10),BDDA   VARCHAR2,SUAP   VARCHAR2,BKID   NUMBER(2),ENID   NUMBER(10),state NUMBER(1)   DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS POI_SEL(PSID  NUMBER(3) ,PSNA  VARCHAR2,PSNE  VARCHAR2, ACID  NUMBER(10)    ,PSDO  DATE,PSST  NUMBER(1),SUID  VARCHAR2,SIID  NUMBER(2),PRNA  VARCHAR2,PRNO  NUMBER(2)    DEFAULT 1,PRPG  NUMBER(2)     DEFAULT 1,PNID  NUMBER(5),MIID  NUMBER(3))");
        // Positions are BMID 0, BKID 1, BMDO 2, ACID 3, BMST 4, SCID 5, BMIN 6, ACS 7 and state 8.
        // insert_BIL_MAS does not set BKID, BMST or state, so new bills get 17, 0 and 0 from these
        // defaults.
        db.execSQL("CREATE TABLE IF NOT EXISTS BIL_MAS(BMID  INTEGER  PRIMARY KEY AUTOINCREMENT,BKID   NUMBER(10)  DEFAULT 17,BMDO   VARCHAR2,ACID   NUMBER(10),BMST   NUMBER(1) DEFAULT 0,SCID   NUMBER(3),BMIN   VARCHAR2 ,ACS   VARCHAR2 ,state NUMBER(1)   DEFAULT 0)");
        // Positions are BDID 0, BKID 1, BMID 2, KGID 3, MKID 4, UKID 5, BDNO 6, BDPU 7, MKNA 8 and
        // state 9. The readers get_Dit_BIL_DET_list and get_to_set_BIL_DET pick columns by these
        // numbers.
        db.execSQL("CREATE TABLE IF NOT EXISTS BIL_DET(BDID INTEGER   PRIMARY KEY AUTOINCREMENT,BKID   NUMBER(2) DEFAULT 17,BMID   NUMBER(10),KGID     NUMBER(4),MKID     NUMBER(5),UKID     NUMBER(2),BDNO     NUMBER(31,3),BDPU     NUMBER(21,3),MKNA     VARCHAR2,state NUMBER(1)   DEFAULT 0)");



        // Unlike the statements above, this one has no IF NOT EXISTS, so it fails if display
        // already exists in the file. Positions are id 0, dis_id 1, dis_title 2, dis_text 3,
        // dis_photo 4, dis_expiry 5, date_watch 6, evauation 7, state_watch 8, state_evalution 9
        // and dis_mov 10.
        db.execSQL("create table display (id INTEGER PRIMARY KEY AUTOINCREMENT,dis_id int,dis_title TEXT,dis_text TEXT," +
                "dis_photo TEXT,dis_expiry DATE,date_watch TEXT ,evauation TEXT," +
                "state_watch TEXT,state_evalution TEXT,dis_mov TEXT)");

    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each of the 17 tables that onCreate makes is dropped here, so any version change
        // discards every stored row, including unsent bills and inventory counts.
        db.execSQL("DROP TABLE IF EXISTS MAT_KIN");
        db.execSQL("DROP TABLE IF EXISTS UNI_CHG");
        db.execSQL("DROP TABLE IF EXISTS UNI_KIN");
        db.execSQL("DROP TABLE IF EXISTS CUSTOMERS");
        db.execSQL("DROP TABLE IF EXISTS SYS_CUR");
        db.execSQL("DROP TABLE IF EXISTS STO_MAS");
        db.execSQL("DROP TABLE IF EXISTS STO_INV_M");
        db.execSQL("DROP TABLE IF EXISTS STO_INV_D");
        db.execSQL("DROP TABLE IF EXISTS KIN_INF");
        db.execSQL("DROP TABLE IF EXISTS KIN_GRO");
        db.execSQL("DROP TABLE IF EXISTS STO_INF");
        db.execSQL("DROP TABLE IF EXISTS INV_BAR_D");
        db.execSQL("DROP TABLE IF EXISTS INV_BAR_M");
        db.execSQL("DROP TABLE IF EXISTS POI_SEL");
        db.execSQL("DROP TABLE IF EXISTS BIL_MAS");
        db.execSQL("DROP TABLE IF EXISTS BIL_DET");
        db.execSQL("DROP TABLE IF EXISTS display");
    }

    /**
     * The id argument goes into dis_id, while the autoincrement id column numbers rows locally.
     * Returns false only when insert reports failure with -1.
     */
    public boolean insert_display(String id, String title, String text, String photo, String date, String mov) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("dis_id", id);
        contentValues.put("dis_title", title);
        contentValues.put("dis_text", text);
        contentValues.put("dis_photo",photo);
        contentValues.put("dis_expiry", date);
        contentValues.put("date_watch", "sss");
        // New entries start with fixed values in the watch and evaluation columns. The three state
        // and evaluation fields all start as "0".
        contentValues.put("evauation", "0");
        contentValues.put("state_watch", "0");
        contentValues.put("state_evalution", "0");
        contentValues.put("dis_mov", mov);
        long result = db.insert("display", null, contentValues);

        return result != -1;
    }

    /**
     * The newest rows come first by local id. Each row becomes a ListNews built from id, title,
     * text, expiry (column 5), photo (column 4) and state_watch (column 8), in that argument
     * order. On an empty table the cursor is already after the last row, so the loop body never
     * runs and the list is empty.
     */
    public ArrayList get_news()
    {   ArrayList lis=new ArrayList();
        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from display ORDER BY id DESC ",null);
        cursor.moveToFirst();
        for (int i=0;!cursor.isAfterLast();i++)
        {
            // Integer.parseInt works here because the id column is an integer primary key, so
            // getString returns plain digits such as "7".
            lis.add(new ListNews( Integer.parseInt(cursor.getString(0)),cursor.getString(2), cursor.getString(3),cursor.getString(5),cursor.getString(4),cursor.getString(8)));
            cursor.moveToNext();
        }
        cursor.close();
        return lis;
    }

    /**
     * The id text is used as a LIKE pattern. Without % or _ in it, LIKE matches only a value equal
     * to it, for example "12" but not "120". If no row matches, the cursor sits after the last
     * row, and the getString calls below throw CursorIndexOutOfBoundsException.
     */
    public ArrayList get_the_news(String id)
    {   ArrayList lis=new ArrayList();
        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from display WHERE id LIKE ?",new String[]{id});
        cursor.moveToFirst();

        // The list holds the first six columns in order: id, dis_id, title, text, photo and
        // expiry. The watch, evaluation and movie columns are not returned.
        lis.add(cursor.getString(0));
        lis.add(cursor.getString(1));
        lis.add(cursor.getString(2));
        lis.add(cursor.getString(3));
        lis.add(cursor.getString(4));
        lis.add(cursor.getString(5));

        return lis;
    }

    /**
     * Each parameter goes to the POI_SEL column of the same name in one new row. The insert result
     * is discarded, so a failed insert is not reported to the caller.
     */
    public void insert_POI_SEL(int PSID, String PSNA, String PSNE, int ACID, String PSDO, int PSST, String SUID, int SIID, String PRNA, int PRNO, int PRPG, int PNID, int MIID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("PSID", PSID);
        cv.put("PSNA", PSNA);
        cv.put("PSNE", PSNE);
        cv.put("ACID", ACID);
        cv.put("PSDO", PSDO);
        cv.put("PSST", PSST);
        cv.put("SUID", SUID);
        cv.put("SIID", SIID);
        cv.put("PRNA", PRNA);
        cv.put("PRNO", PRNO);
        cv.put("PRPG", PRPG);
        cv.put("PNID", PNID);
        cv.put("MIID", MIID);
        db.insert("POI_SEL", null, cv);
    }

    /**
     * Writes one store row. Parameter acid fills ACID and the lowercase name parameters fill SINA,
     * SINE and SIAD, while every other parameter maps to the column of the same name.
     */
    public void insert_STO_INF(int SIID, int acid, String sina, String sine, String siad, String SISA, int SITL, int SIST, int SIFX, String SUID, String SIDO, int SCID, int SISE) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("SIID", SIID);
        cv.put("ACID", acid);
        cv.put("SINA", sina);
        cv.put("SINE", sine);
        cv.put("SIAD", siad);
        cv.put("SISA", SISA);
        cv.put("SITL", SITL);
        cv.put("SIST", SIST);
        cv.put("SIFX", SIFX);
        cv.put("SUID", SUID);
        cv.put("SIDO", SIDO);
        cv.put("SCID", SCID);
        cv.put("SISE", SISE);
        db.insert("STO_INF", null, cv);
    }

    /**
     * Adds one group row. KGID and KGNA are the two columns that get_KIN_GRO later reads back by
     * position.
     */
    public void insert_KIN_GRO(int KGID, String KGNA, String KGNE, int KGTY) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("KGID", KGID);
        cv.put("KGNA", KGNA);
        cv.put("KGNE", KGNE);
        cv.put("KGTY", KGTY);
        db.insert("KIN_GRO", null, cv);
    }

    /**
     * Writes one price row for an item, unit and currency. The IKPP value lands at column index 5,
     * which is the column get_price reads back. The column types allow three decimals, but only
     * whole numbers can be passed in here.
     */
    public void insert_KIN_INF(int MKID, int KGID, int UKID, int SCID, int KICP, int IKPP, int IKGP, String KIDO, String SUID,
                               int IKPP1, int KICH, int KICH1, int KICH2, int KICH3, int KIHP, int KILP) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("MKID", MKID);
        cv.put("KGID", KGID);
        cv.put("UKID", UKID);
        cv.put("SCID", SCID);
        cv.put("KICP", KICP);
        cv.put("IKPP", IKPP);
        cv.put("IKGP", IKGP);
        cv.put("KIDO", KIDO);
        cv.put("SUID", SUID);
        cv.put("IKPP1", IKPP1);
        cv.put("KICH", KICH);
        cv.put("KICH1", KICH1);
        cv.put("KICH2", KICH2);
        cv.put("KICH3", KICH3);
        cv.put("KIHP", KIHP);
        cv.put("KILP", KILP);
        db.insert("KIN_INF", null, cv);
    }

    /**
     * Writes one inventory count line. The values are keyed by column name, so putting the same
     * key a second time replaces the first value rather than adding a column.
     */
    public void insert_STO_INV_D(int SINID, int SIID, int KGID, int MKID, int UKID, String SINED, int SINNO, int SINNOMN, int MKCP) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("SINID", SINID);
        cv.put("SIID", SIID);
        cv.put("KGID", KGID);
        cv.put("MKID", MKID);
        cv.put("UKID", UKID);
        cv.put("SINED", SINED);
        cv.put("SINED", SINED);
        cv.put("SINNO", SINNO);
        cv.put("SINNOMN", SINNOMN);
        cv.put("MKCP", MKCP);
        db.insert("STO_INV_D", null, cv);
    }

    /**
     * Writes one inventory master row. Unlike INV_BAR_M, this table has no autoincrement key, so
     * the caller supplies SINID.
     */
    public void insert_STO_INV_M(int SINID, int SIID, int SINST, String SINDO, String SUID, String SINDA, String SUAP, int SIMAM) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("SINID", SINID);
        cv.put("SIID", SIID);
        cv.put("SINST", SINST);
        cv.put("SINDO", SINDO);
        cv.put("SUID", SUID);
        cv.put("SINDA", SINDA);
        cv.put("SUAP", SUAP);
        cv.put("SIMAM", SIMAM);
        db.insert("STO_INV_M", null, cv);
    }

    /**
     * Writes one stock row for a store, item and unit, holding quantity SMNO and SMHO together
     * with the date columns as passed strings.
     */
    public void insert_STO_MAS(int SIID, int MKID, int UKID, String SMED, String SMPD, int SMNO, String SMDO, int SMHO, String SUID, int KGID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("SIID", SIID);
        cv.put("MKID", MKID);
        cv.put("UKID", UKID);
        cv.put("SMED", SMED);
        cv.put("SMPD", SMPD);
        cv.put("SMNO", SMNO);
        cv.put("SMDO", SMDO);
        cv.put("SMHO", SMHO);
        cv.put("SUID", SUID);
        cv.put("KGID", KGID);
        db.insert("STO_MAS", null, cv);
    }

    /**
     * Writes one currency row. The rate columns SCER, SCHR and SCLR receive whole numbers. SCID
     * and SCNA are what get_SYS_CUR reads back.
     */
    public void insert_SYS_CUR(int SCID, String SCNA, String SCNE, int SCER, int SCHR, int SCLR, String SCDO, String SUID, String SCSF, int SCST, String SCDA, String SUAP) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("SCID", SCID);
        cv.put("SCNA", SCNA);
        cv.put("SCNE", SCNE);
        cv.put("SCER", SCER);
        cv.put("SCHR", SCHR);
        cv.put("SCLR", SCLR);
        cv.put("SCDO", SCDO);
        cv.put("SUID", SUID);
        cv.put("SCSF", SCSF);
        cv.put("SCST", SCST);
        cv.put("SCDA", SCDA);
        cv.put("SUAP", SUAP);
        db.insert("SYS_CUR", null, cv);
    }

    /**
     * Writes one customer row from 27 parameters, each going to the column of the same name.
     * get_CUSTOMERS later reads ACID and CUNA from it by position.
     */
    public void insert_CUSTOMERS(int CUID, int ACID, String CUNA, String CUNE, String CUCN, String CUAD, String CUTL, String CUFX, int CULA, int CUPA, int CUPR, int CUHR, int CUST, String SUID, String CUDO, int SCID, int CTID,
                                 int CUIDF, int CUTY, String CUIN, String CUNF, int CUBA, int CUBAA, int OKID, String CUWN, String TX_NO, int PON_NO) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("CUID", CUID);
        cv.put("ACID", ACID);
        cv.put("CUNA", CUNA);
        cv.put("CUNE", CUNE);
        cv.put("CUCN", CUCN);
        cv.put("CUAD", CUAD);
        cv.put("CUTL", CUTL);
        cv.put("CUFX", CUFX);
        cv.put("CULA", CULA);
        cv.put("CUPA", CUPA);
        cv.put("CUPR", CUPR);
        cv.put("CUHR", CUHR);
        cv.put("CUST", CUST);
        cv.put("SUID", SUID);
        cv.put("CUDO", CUDO);
        cv.put("SCID", SCID);
        cv.put("CTID", CTID);
        cv.put("CUIDF", CUIDF);
        cv.put("CUTY", CUTY);
        cv.put("CUIN", CUIN);
        cv.put("CUNF", CUNF);
        cv.put("CUBA", CUBA);
        cv.put("CUBAA", CUBAA);
        cv.put("OKID", OKID);
        cv.put("CUWN", CUWN);
        cv.put("TX_NO", TX_NO);
        cv.put("PON_NO", PON_NO);
        db.insert("CUSTOMERS", null, cv);
    }

    /**
     * Adds one unit row. get_UNI_KIN and get_Bar join on UKID and read UKNA as the unit name.
     */
    public void insert_UNI_KIN(int UKID, String UKNA, String UKNE) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("UKID", UKID);
        cv.put("UKNA", UKNA);
        cv.put("UKNE", UKNE);
        db.insert("UNI_KIN", null, cv);
    }

    /**
     * Writes one unit and barcode link for an item. UKMS is the unit id that get_UNI_KIN and
     * get_Bar join to UNI_KIN.UKID, and BAR_COD is the text that get_Bar searches.
     */
    public void insert_UNI_CHG(int MKID, int KGID, int UKMS, int UCNO, int UCTY, String BAR_COD, int COD_ST, int UKAP, int KGID_RP, int MKID_RP, int UKID_RP) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("MKID", MKID);
        cv.put("KGID", KGID);
        cv.put("UKMS", UKMS);
        cv.put("UCNO", UCNO);
        cv.put("UCTY", UCTY);
        cv.put("BAR_COD", BAR_COD);
        cv.put("COD_ST", COD_ST);
        cv.put("UKAP", UKAP);
        cv.put("KGID_RP", KGID_RP);
        cv.put("MKID_RP", MKID_RP);
        cv.put("UKID_RP", UKID_RP);
        db.insert("UNI_CHG", null, cv);
    }

    /**
     * Writes one item row with all 23 columns set from the arguments, so the column defaults for
     * MKTX, MKDI, MKBTX and MKFL do not apply to rows added here.
     */
    public void insert_MAT_KIN(int MKID, String MKNA, String MKNE, int KGID, String KGBC, String KGCP, int IIID, int MKDE,
                               String SUID, String MKDA, int MKST, int UKID, int KIMX, int KIMI, int KIED, String MKPN,
                               int MKTX, int MKDI, int MKBTX, String ORPN, int MKFL, String TAX_NOT, String PIC_DIR) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("MKID", MKID);
        cv.put("MKNA", MKNA);
        cv.put("MKNE", MKNE);
        cv.put("KGID", KGID);
        cv.put("KGBC", KGBC);
        cv.put("KGCP", KGCP);
        cv.put("IIID", IIID);
        cv.put("MKDE", MKDE);
        cv.put("SUID", SUID);
        cv.put("MKDA", MKDA);
        cv.put("MKST", MKST);
        cv.put("UKID", UKID);
        cv.put("KIMX", KIMX);
        cv.put("KIMI", KIMI);
        cv.put("KIED", KIED);
        cv.put("MKPN", MKPN);
        cv.put("MKTX", MKTX);
        cv.put("MKDI", MKDI);
        cv.put("MKBTX", MKBTX);
        cv.put("ORPN", ORPN);
        cv.put("MKFL", MKFL);
        cv.put("TAX_NOT", TAX_NOT);
        cv.put("PIC_DIR", PIC_DIR);
        db.insert("MAT_KIN", null, cv);
    }

    /**
     * COUNT(*) always returns one row, so the result is the count as text, for example "0" on an
     * empty table. "no" is only a fallback for a cursor with no row.
     */
    public String cont_MAT_KIN() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT COUNT(*) FROM MAT_KIN";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            return cursor.getString(0);
        }
        return "no";
    }

    /**
     * Rows are sorted by dis_id descending, and column 1, which is dis_id, of the first row is
     * returned. That is the highest dis_id, or 0 when the table is empty. dis_id has integer
     * affinity, so numeric text stored by insert_display sorts as numbers: 12 sorts above 3.
     */
    public int check_last_id() {
        int id = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM display ORDER BY dis_id DESC";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            id = Integer.parseInt(cursor.getString(1));
            return id;
        }
        return 0;
    }

    /**
     * Lists the items of one group as "MKID_MKNA" strings, for example "15_" followed by the name,
     * taken from columns 0 and 1. Returns an empty list when the group has no items.
     */
    public ArrayList get_MAT_KIN(int id)
    {   ArrayList lis=new ArrayList();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from MAT_KIN where KGID ="+id,null);
        cursor.moveToFirst();
        for (int i=0;!cursor.isAfterLast();i++)
        {
            lis.add(cursor.getString(0)+"_"+cursor.getString(1));
            cursor.moveToNext();
        }
        return lis;
    }

    /**
     * Lists every group as "KGID_KGNA" from columns 0 and 1. An empty table gives an empty list.
     */
    public ArrayList get_KIN_GRO()
    {   ArrayList lis=new ArrayList();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from KIN_GRO",null);
        cursor.moveToFirst();
        for (int i=0;!cursor.isAfterLast();i++)
        {
            lis.add(cursor.getString(0)+"_"+cursor.getString(1));
            cursor.moveToNext();
        }
        return lis;
    }

    /**
     * Builds one ListInva1 per store from SIID (column 0) and SINA (column 2). Column 1 is ACID
     * and is skipped.
     */
    public List<ListInva1> get_STO_INF()
    {   List<ListInva1> lis=new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from STO_INF",null);
        cursor.moveToFirst();
        for (int i=0;!cursor.isAfterLast();i++)
        {
            lis.add(new ListInva1(cursor.getString(0), cursor.getString(2)));
            cursor.moveToNext();
        }
        return lis;
    }

    /**
     * The join puts the 11 UNI_CHG columns first, at indexes 0 to 10. UNI_KIN's UKID and UKNA
     * therefore land at 11 and 12, and each unit of the item comes out as "UKID_UKNA". Column
     * names are case-insensitive in SQLite, so UkMS refers to UKMS.
     */
    public ArrayList get_UNI_KIN(int kgid,int mkid)
    {   ArrayList lis=new ArrayList();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from UNI_CHG,UNI_KIN where UNI_CHG.UkMS=UNI_KIN.UKID and UNI_CHG.KGID="+kgid+" and UNI_CHG.MKID="+mkid,null);
        cursor.moveToFirst();
        for (int i=0;!cursor.isAfterLast();i++)
        {
            lis.add(cursor.getString(11)+"_"+cursor.getString(12));
            cursor.moveToNext();
        }
        return lis;
    }

    /**
     * Builds one ListInva1 per point of sale from PSID (column 0) and PSNA (column 1).
     */
    public List<ListInva1> get_POI_SEL()
    {   List<ListInva1> lis=new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from POI_SEL",null);
        cursor.moveToFirst();
        for (int i=0;!cursor.isAfterLast();i++)
        {
            lis.add(new ListInva1(cursor.getString(0), cursor.getString(1)));
            cursor.moveToNext();
        }
        return lis;
    }

    /**
     * Opens a new inventory count with fixed starting values: BDST 2, SCID 1 and zero amounts and
     * links. BDDO and BDDA both get the given date. state is left at its default 0, so get_lst_inv
     * sees the row as open. Returns the new BDMID, or -1 if the insert fails, and the caller
     * passes it to insert_INV_BAR_D.
     */
    public long insert_INV_BAR_M (int SIID, String SUID, int PSID, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("SIID", SIID);
        cv.put("SUID", SUID);
        cv.put("PSID",PSID);
        cv.put("BDDO",date);
        cv.put("BDST",2);
        cv.put("SCID",1);
        cv.put("BDMAM",0);
        cv.put("BDMLO",0);
        cv.put("BDMLA",0);
        cv.put("BDMTY",1);
        cv.put("BMID",0);
        cv.put("BMIDA",0);
        cv.put("BDDA",date);
        cv.put("SUAP","0");
        cv.put("BKID",0);
        cv.put("ENID",0);
        return db.insert("INV_BAR_M", null, cv);
    }
    /**
     * Adds one scanned line under the master whose BDMID is passed as BDMID_fk. BAR_COD is not set
     * and stays null. Returns the new line ID, or -1 on failure.
     */
    public long insert_INV_BAR_D(int KGID, int MKID, int UKID, String BDED, int IKCP, int BDNO,int BDMID_fk) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("BDMID", BDMID_fk);
        cv.put("KGID", KGID);
        cv.put("MKID", MKID);
        cv.put("UKID",UKID);
        cv.put("BDED",BDED);
        cv.put("IKCP",IKCP);
        cv.put("BDNO",BDNO);
        return db.insert("INV_BAR_D", null, cv);

    }

    /**
     * The null check returns an empty list before any query runs, because a null value cannot be
     * bound as an argument to rawQuery.
     */
    public ArrayList<String> get_Bar (String bar) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> data_bar = new ArrayList<String>();
        if (bar == null) {
            return data_bar;
        }
        // The item is matched on the MKID and KGID pair. The unit id and name are those of the
        // barcode's unit, UKMS.
        String query = "select UNI_CHG.MKID,UNI_CHG.KGID,UNI_CHG.UKMS,MAT_KIN.MKNA,KIN_GRO.KGNA,UNI_KIN.UKNA from UNI_CHG,MAT_KIN,KIN_GRO,UNI_KIN where UNI_CHG.UKMS=UNI_KIN.UKID and UNI_CHG.KGID=KIN_GRO.KGID  and UNI_CHG.MKID=MAT_KIN.MKID and UNI_CHG.KGID=MAT_KIN.KGID and UNI_CHG.BAR_COD=?";
        // The barcode is bound as a parameter. Only the first matching row is used, giving six
        // strings in the order MKID, KGID, UKMS, MKNA, KGNA, UKNA. When nothing matches, the list
        // stays empty.
        Cursor cursor = db.rawQuery(query, new String[]{bar});
        if (cursor.moveToFirst()) {
            data_bar.add(cursor.getString(0));
            data_bar.add(cursor.getString(1));
            data_bar.add(cursor.getString(2));
            data_bar.add(cursor.getString(3));
            data_bar.add(cursor.getString(4));
            data_bar.add(cursor.getString(5));
        }
        cursor.close();
        return data_bar;
    }

    /**
     * Returns a two-element list whose entries are both the BDMID of the first INV_BAR_M row still
     * at state 0, or an empty list when no master is open.
     */
    public List<String> get_lst_inv() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<String> data_bar = new ArrayList<String>();
        String query = "select * from INV_BAR_M where state=0";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            data_bar.add(String.valueOf(cursor.getInt(0)));
            data_bar.add(String.valueOf(cursor.getInt(0)));
            return data_bar;
        }
        return data_bar;
    }

    /**
     * Works like get_lst_inv on BIL_MAS but with no state filter. It yields the first bill's BMID
     * twice, or an empty list when there are no bills.
     */
    public List<String> get_lst_bil() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<String> data_bar = new ArrayList<String>();
        String query = "select * from BIL_MAS";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            data_bar.add(String.valueOf(cursor.getInt(0)));
            data_bar.add(String.valueOf(cursor.getInt(0)));
            return data_bar;
        }
        return data_bar;
    }


    /**
     * Setting state to 1 hides the master from get_lst_inv. The method returns true whether or not
     * any row had that BDMID.
     */
    public boolean update_lst_inv(String BDMID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("state", 1);
        db.update("INV_BAR_M",cv, "BDMID=?", new String[]{BDMID});
        return true;

    }

    /**
     * The inner join drops detail lines whose MKID and KGID pair has no MAT_KIN row. MAT_KIN has
     * 23 columns, but only MKNA is appended, at index 9 after the nine INV_BAR_D columns.
     */
    public ArrayList<add_inv_dit> get_last_INV_BAR_D (int lastInser) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<add_inv_dit> invMaster = new ArrayList<>();
        String query2 = "select INV_BAR_D.*,MAT_KIN.MKNA from INV_BAR_D,MAT_KIN where INV_BAR_D.MKID=MAT_KIN.MKID and MAT_KIN.KGID=INV_BAR_D.KGID and INV_BAR_D.BDMID="+lastInser;
        Cursor cursor = db.rawQuery(query2, null);
        cursor.moveToFirst();

        for (int i = 0; !cursor.isAfterLast(); i++) {
            // Arguments in order are line ID (0), MKID (3), UKID (4), BDED (5), IKCP (6), BDNO
            // (7), item name (9) and KGID (2). BDMID and BAR_COD are not passed.
            add_inv_dit number = new add_inv_dit(cursor.getInt(0),cursor.getInt(3),cursor.getInt(4),cursor.getString(5),cursor.getInt(6),cursor.getInt(7),cursor.getString(9),cursor.getInt(2));
            invMaster.add(number);
            cursor.moveToNext();
        }
        cursor.close();
        return invMaster;
    }

    /**
     * Despite the parameter name, the value is matched against the per-line ID column, so one
     * scanned line is removed, not every line of a master. Null input returns without deleting
     * anything.
     */
    public void delete_INV_BAR_D(String BDMID) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (BDMID == null) {
            return;
        }
        db.delete("INV_BAR_D", "ID=?", new String[]{BDMID});
    }

    /**
     * Removes only the master row. Its INV_BAR_D lines keep their BDMID, and this method does not
     * delete them.
     */
    public void delete_INV_BAR_M(String BDMID) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (BDMID == null) {
            return;
        }
        db.delete("INV_BAR_M", "BDMID=?", new String[]{BDMID});
    }


    /**
     * Reads the first INV_BAR_M row with no state filter. It returns SIID, SUID, PSID, BDDO, BDST
     * and SCID, followed by BDMID last. String.valueOf turns a null text column into the string
     * "null". With no rows, the list is empty.
     */
    public ArrayList<String> get_INV_BAR_M_to_send()
    {   ArrayList lis=new ArrayList();
        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from INV_BAR_M ",null);
        if(cursor.moveToFirst())
        {
            lis.add(String.valueOf(cursor.getInt(1)));
            lis.add(String.valueOf(cursor.getString(2)));
            lis.add(String.valueOf(cursor.getInt(3)));
            lis.add(String.valueOf(cursor.getString(4)));
            lis.add(String.valueOf(cursor.getInt(5)));
            lis.add(String.valueOf(cursor.getInt(6)));
            lis.add(String.valueOf(cursor.getInt(0)));
            return lis;
        }


        return lis;
    }

    /**
     * Lists currencies as "SCID_SCNA" from columns 0 and 1.
     */
    public ArrayList get_SYS_CUR()
    {   ArrayList lis=new ArrayList();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from SYS_CUR",null);
        cursor.moveToFirst();
        for (int i=0;!cursor.isAfterLast();i++)
        {
            lis.add(cursor.getString(0)+"_"+cursor.getString(1));
            cursor.moveToNext();
        }
        return lis;
    }

    /**
     * Joins columns 1 and 2, which are ACID and CUNA, so each entry is the customer's ACID, not
     * CUID, followed by "_" and the name.
     */
    public ArrayList get_CUSTOMERS()
    {   ArrayList lis=new ArrayList();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from CUSTOMERS",null);
        cursor.moveToFirst();
        for (int i=0;!cursor.isAfterLast();i++)
        {
            lis.add(cursor.getString(1)+"_"+cursor.getString(2));
            cursor.moveToNext();
        }
        return lis;
    }
    /**
     * Returns IKPP (column 5) of the first KIN_INF row matching all four ids, read as an int.
     * Returns 0 when no row matches, so a price of 0 and a missing price look the same to the
     * caller. The cursor is closed on both paths.
     */
    public int get_price(int kgid,int ukid,int mkid,int scid)
    {
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from KIN_INF where KGID="+kgid+"  and UKID="+ukid+" and MKID="+mkid+" and SCID="+scid,null);
        if(cursor.moveToFirst()) {
            int price = cursor.getInt(5);
            cursor.close();
            return price;
        }
            cursor.close();
            return 0;
    }
    public String cont(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The table name is added to the SQL text as given, because table names cannot be bound as
        // parameters. The result follows the same "count text, or no" rule as cont_MAT_KIN.
        String query = "SELECT COUNT(*) FROM "+name;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            return cursor.getString(0);
        }
        return "no";
    }

    /**
     * Only date, account, currency and the BMIN and ACS texts are set, and the rest comes from
     * column defaults. Returns the new BMID, or -1 on failure, and that id goes into
     * insert_BIL_DET as BMID.
     */
    public long insert_BIL_MAS (String dato, int acid, int scid,String mind,String acs ) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("BMDO", dato);
        cv.put("ACID", acid);
        cv.put("SCID", scid);
        cv.put("BMIN", mind);
        cv.put("ACS", acs);
        return db.insert("BIL_MAS", null, cv);
    }

    /**
     * Builds one list_inv1 per bill whose state is still 0. An empty result means there are no
     * open bills.
     */
    public ArrayList<list_inv1> get_Dit_BIL_MAS_list()
    {   ArrayList<list_inv1> lis=new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from BIL_MAS where state=0",null);
        cursor.moveToFirst();
        for (int i=0;!cursor.isAfterLast();i++)
        {
            // BIL_MAS columns are BMID 0, BKID 1, BMDO 2, ACID 3, BMST 4, SCID 5, BMIN 6, ACS 7,
            // state 8. This passes BMID, BMDO, ACS, SCID.
            lis.add(new list_inv1(cursor.getInt(0),cursor.getString(2),cursor.getString(7),cursor.getInt(5)));
            cursor.moveToNext();
        }
        return lis;
    }

    /**
     * BMID is the primary key, so at most one row matches. The list is empty or holds three
     * strings: BMID, BKID and ACS (column 7).
     */
    public ArrayList get_Dit_BIL_MAS(long id)
    {   ArrayList lis=new ArrayList();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from BIL_MAS where BMID="+id,null);
        cursor.moveToFirst();
        for (int i=0;!cursor.isAfterLast();i++)
        {
            lis.add(cursor.getString(0)) ;
            lis.add(cursor.getString(1));
            lis.add(cursor.getString(7));
            cursor.moveToNext();
        }
        return lis;
    }


    /**
     * Adds one line under bill BMID. BKID (17) and state (0) come from defaults. Returns the new
     * BDID, or -1 on failure.
     */
    public long insert_BIL_DET (int BMID,int KGID , int MKID  , int  UKID,int BDNO,int  BDPU, String MKNA ) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("BMID", BMID);
        cv.put("KGID", KGID);
        cv.put("MKID", MKID);
        cv.put("UKID", UKID);
        cv.put("BDNO", BDNO);
        cv.put("BDPU", BDPU);
        cv.put("MKNA", MKNA);
        return db.insert("BIL_DET", null, cv);
    }

    /**
     * Builds one list_choos per open line of the bill from BDID (0), MKNA (8), BDNO (6) and BDPU
     * (7).
     */
    public ArrayList<list_choos> get_Dit_BIL_DET_list(int id)
    {   ArrayList<list_choos> lis=new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from BIL_DET where state=0 and BMID="+id,null);
        cursor.moveToFirst();
        for (int i=0;!cursor.isAfterLast();i++)
        {
            lis.add(new list_choos(cursor.getInt(0),cursor.getString(8),cursor.getInt(6),cursor.getInt(7)));
            cursor.moveToNext();
        }
        return lis;
    }

    /**
     * Deletes only the bill row. BIL_DET lines that carry this BMID are not touched here. Null
     * input returns early.
     */
    public void delete_BIL_MAS(String BMID) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (BMID == null) {
            return;
        }
        db.delete("BIL_MAS", "BMID=?", new String[]{BMID});
    }
    /**
     * Deletes one bill line by its BDID key. Null input returns without deleting anything.
     */
    public void delete_BIL_DET(String BDID) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (BDID == null) {
            return;
        }
        db.delete("BIL_DET", "BDID=?", new String[]{BDID});
    }

    /**
     * Builds one set_list_bil_mas per open bill from columns 0 to 7: BMID, BKID, BMDO, ACID, BMST,
     * SCID, BMIN and ACS. The state column is not passed.
     */
    public ArrayList get_to_set_BIL_MAS()
    {   ArrayList<set_list_bil_mas>lis=new ArrayList();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from BIL_MAS where state=0",null);
        cursor.moveToFirst();
        for (int i=0;!cursor.isAfterLast();i++)
        {
            lis.add(new set_list_bil_mas(cursor.getInt(0),cursor.getInt(1),cursor.getString(2),cursor.getInt(3),cursor.getInt(4),cursor.getInt(5),cursor.getString(6),cursor.getString(7)));

            cursor.moveToNext();
        }
        return lis;
    }

    /**
     * Unlike get_Dit_BIL_DET_list, this has no state filter and returns every line of the bill. It
     * passes columns 0 to 7 (BDID, BKID, BMID, KGID, MKID, UKID, BDNO and BDPU), with BDPU read as
     * text and MKNA left out.
     */
    public ArrayList get_to_set_BIL_DET(int id)
    {   ArrayList<set_list_bil_dit>lis=new ArrayList();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from BIL_DET where BMID="+id,null);
        cursor.moveToFirst();
        for (int i=0;!cursor.isAfterLast();i++)
        {
            lis.add(new set_list_bil_dit(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),cursor.getInt(3),cursor.getInt(4),cursor.getInt(5),cursor.getInt(6),cursor.getString(7)));

            cursor.moveToNext();
        }
        return lis;
    }


    /**
     * Counts every bill, open or not, and returns the number as text, for example "3".
     */
    public String cont_BIL_MAS() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT COUNT(*) FROM BIL_MAS";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            return cursor.getString(0);
        }
        return "no";
    }

    /**
     * Counts every inventory master regardless of state, and returns "no" only as the same
     * fallback used by the other counters.
     */
    public String cont_INV_BAR_M() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT COUNT(*) FROM INV_BAR_M";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            return cursor.getString(0);
        }
        return "no";
    }
}
