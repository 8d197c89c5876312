/*
 * Stores news items, magazine pages and sample-magazine pages in one local SQLite database with
 * three tables. Each table has an integer primary key plus a text id column that every lookup,
 * update and delete matches on. News rows hold their image as a blob; magazine and sample tables
 * hold one row per page with the image as text, and both are read back into Magzine_class objects.
 * Every insert, update and delete closes the database after writing, while the read methods close
 * only their cursor. The tables have no unique constraint on the text ids, so the check...Inserted
 * methods are how existence is tested; inserting twice stores duplicate rows.
 */
package com.calvelio.marathatarun;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvelio.marathatarun.DailyNews.News_desc;
import com.calvelio.marathatarun.Magzine.Magzine_class;

import java.util.ArrayList;
import java.util.List;

public class DatabaseClass extends SQLiteOpenHelper {


    //region ~ Variable Declaration ~

    private static final int DATABASE_VERSION = 1;
    /**
     * Name of the database file SQLiteOpenHelper opens in the app's database directory.
     */
    private static final String DATABASE_NAME = "marathaManager";

    /**
     * Query strings use these table names, but the CREATE statements spell the same names
     * literally, so renaming one here also needs the matching CREATE string changed.
     */
    private static final String TABLE_NEWS = "NewsTable";
    private static final String TABLE_MAGZINE = "MagzineTable";
    private static final String TABLE_SAMPLE = "SampleMagzineTable";

    /**
     * Column keys must match the names in CREATE_NEWS_TABLE; the read methods also fetch columns
     * by position, so the column order there is relied on as well.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NEWSID = "newsid";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESC= "desc";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_DATE = "date";
    private static final String KEY_COUNT = "count";
    private static final String KEY_WRITER = "writer";
    private static final String KEY_FAVOURITE = "favourite";
    //endregion

    //region ~ Magazine Variable Declaration ~

    private static final String KEY_MAGZINE_ID = "magzine_id";
    /**
     * Same column name as KEY_SAMPLE_PAGE_NO, because both the magazine and sample tables call the
     * column page_no.
     */
    private static final String KEY_PAGE_NO = "page_no";
    private static final String KEY_MAGZINE_IMG = "magzine_img";
    private static final String KEY_MAGZINE_DATE = "magzine_dt";

    //endregion

    //region ~ Sample Magazine Variable Declaration ~

    private static final String KEY_SAMPLLE_ID = "sample_id";
    private static final String KEY_SAMPLE_PAGE_NO = "page_no";
    private static final String KEY_SAMPLE_IMG = "sample_img";
    private static final String KEY_SAMPLE_DATE = "sample_dt";

    //endregion

    String CREATE_NEWS_TABLE = "CREATE TABLE NewsTable( id INTEGER PRIMARY KEY, newsid TEXT ," +
            " title TEXT, desc TEXT, image BLOB,  date TEXT, count TEXT, writer TEXT ," +
            " favourite TEXT )";

    /**
     * page_no is TEXT, so ordering by it compares strings: pages "1", "2", "10" come back as "1",
     * "10", "2".
     */
    String CREATE_MAGZINE_TABLE = "CREATE TABLE MagzineTable ( id INTEGER PRIMARY KEY, magzine_id TEXT," +
            " page_no TEXT , magzine_img TEXT , magzine_dt TEXT)";

    /**
     * Same shape as the magazine table, with sample_id and sample_img in place of magzine_id and
     * magzine_img, so one row maps onto Magzine_class the same way.
     */
    String CREATE_SAMPLE_MAG_TABLE = "CREATE TABLE SampleMagzineTable ( id INTEGER PRIMARY KEY, sample_id TEXT," +
            " page_no TEXT , sample_img TEXT , sample_dt TEXT)";

    /**
     * Opens the database at DATABASE_VERSION 1; raising that constant makes SQLiteOpenHelper call
     * onUpgrade on the next open of an existing file.
     */
    public DatabaseClass(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called only when the database file does not exist yet, and creates all three tables in one
     * pass.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_NEWS_TABLE);
        db.execSQL(CREATE_MAGZINE_TABLE);
        db.execSQL(CREATE_SAMPLE_MAG_TABLE);
    }

    /**
     * Drops all three tables and rebuilds them through onCreate, so any version change discards
     * every stored news item and page.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MAGZINE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SAMPLE);

        onCreate(db);
    }

    //region News Table Methods

    public List<News_desc> getAllNewsList(){

        // The list is empty rather than null when the table has no rows.
        List<News_desc> newsList = new ArrayList<>();

        // newsid is TEXT, so this ordering is by string: "10" sorts before "9".
        String selectQuery = "SELECT * FROM " + TABLE_NEWS + " ORDER BY " + KEY_NEWSID + " ASC ";

        // The database is not closed here; only the cursor is released before returning.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);

        // moveToFirst returns false on an empty result, which skips the loop.
        if (cursor.moveToFirst()){
            do {
                 News_desc news = new News_desc();
                 news.setNews_ID(cursor.getString(0));
                 news.setNews_ID(cursor.getString(1));
                 // Positions follow CREATE_NEWS_TABLE: 2 title, 3 desc, 4 image blob, 5 date, 6
                 // count, 7 writer, 8 favourite.
                 news.setTitle(cursor.getString(2));
                 news.setDescription(cursor.getString(3));
                 news.setImgebytes(cursor.getBlob(4));
                 news.setNews_DT(cursor.getString(5));
                 news.setView_Count(cursor.getString(6));
                 news.setWriter(cursor.getString(7));
                 news.setFavorite(cursor.getString(8));
                 newsList.add(news);
            }while (cursor.moveToNext());
        }
        cursor.close();

        return newsList;
    }

    public News_desc getSingleNews(int id){

        SQLiteDatabase sqlDB = getReadableDatabase();
        // The int is placed straight into the SQL. Since newsid has TEXT affinity, SQLite compares
        // the literal as text, so id 42 matches a stored "42" but not "042".
        String singleRecordQueury = "SELECT * FROM " + TABLE_NEWS + " WHERE " + KEY_NEWSID + " = " + String.valueOf(id);

        Cursor cursor = sqlDB.rawQuery(singleRecordQueury, null);
        // The caller must pass a newsid that exists; with no matching row the cursor sits before
        // the first row and the getString calls below throw.
        if(cursor != null)
            cursor.moveToFirst();

        // Constructor arguments take all nine columns in table order, id first and the image blob
        // fifth.
        News_desc news = new News_desc(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getBlob(4),
                cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8));
        cursor.close();

        return news;
    }

    /**
     * id is not set, so SQLite assigns the next rowid. No check for an existing newsid is made
     * here; checkIsNewsAlreadyInserted answers that separately.
     */
    public void insertNews(News_desc news){
        SQLiteDatabase sqlDB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NEWSID, news.getNews_ID());
        values.put(KEY_TITLE, news.getTitle());
        values.put(KEY_DESC, news.getDescription());
        values.put(KEY_IMAGE, news.getImgebytes());
        values.put(KEY_DATE, news.getNews_DT());
        values.put(KEY_COUNT, news.getView_Count());
        values.put(KEY_WRITER, news.getWriter());
        values.put(KEY_FAVOURITE, news.getFavorite());
        sqlDB.insert(TABLE_NEWS, null, values);
        sqlDB.close();
    }

    /**
     * Rewrites every column except id and newsid on all rows whose newsid equals mNewsID; if none
     * match, nothing changes.
     */
    public void updateNews(News_desc mNews, String mNewsID){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, mNews.getTitle());
        values.put(KEY_DESC, mNews.getDescription());
        values.put(KEY_IMAGE, mNews.getImgebytes());
        values.put(KEY_DATE, mNews.getNews_DT());
        values.put(KEY_COUNT, mNews.getView_Count());
        values.put(KEY_WRITER, mNews.getWriter());
        values.put(KEY_FAVOURITE, mNews.getFavorite());
        db.update(TABLE_NEWS,values, KEY_NEWSID + " = ?", new String[]{String.valueOf(mNewsID)});
        db.close();
    }

    /**
     * Changes only the favourite column, leaving the rest of each matching row as stored.
     */
    public void updateFavourite(String mFav, String mNewsID){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FAVOURITE, mFav);
        db.update(TABLE_NEWS,values, KEY_NEWSID + " = ?", new String[]{String.valueOf(mNewsID)});
        db.close();
    }

    /**
     * Removes every row with that newsid, including duplicates from repeated inserts.
     */
    public void deleteNews(String newsID){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NEWS, KEY_NEWSID + " = ?", new String[]{String.valueOf(newsID)});
        db.close();
    }

    /**
     * Returns true when at least one row has this newsid, judged by the cursor's row count.
     */
    public boolean checkIsNewsAlreadyInserted(String newsId){
        SQLiteDatabase db = this.getWritableDatabase();

        String Query = "Select * from " + TABLE_NEWS + " where " + KEY_NEWSID + " = ?";
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(newsId)});
        boolean isInserted;
        if(cursor.getCount() <= 0){
            cursor.close();
            isInserted= false;
        }
        else{
            cursor.close();
            isInserted = true;
        }

        return isInserted;
    }


    //endregion

    //region Magazine Table Methods

    public List<Magzine_class> getAllMagzine(){

        List<Magzine_class> magzineList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // The literal 1 meets a TEXT-affinity column, so SQLite compares it as "1". This gives one
        // row per magazine when each page is stored once, and matches "1" but not "01".
        String selectQuery = "SELECT * FROM " + TABLE_MAGZINE + " WHERE " + KEY_PAGE_NO + " = " + 1;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()){
            do {
               Magzine_class magzineClass = new Magzine_class();
               magzineClass.setId(cursor.getString(0));
               magzineClass.setMagzine_id(cursor.getString(1));
               magzineClass.setPage_no(cursor.getString(2));
               magzineClass.setImage(cursor.getString(3));
               magzineClass.setDate(cursor.getString(4));
               magzineList.add(magzineClass);
            }while (cursor.moveToNext());
        }
        cursor.close();

        return  magzineList;
    }

    /**
     * Returns every page row of one magazine in page_no string order, or an empty list when the id
     * is unknown.
     */
    public List<Magzine_class> getMagzineDetail(String mMagID){

        List<Magzine_class> magzineList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String selectMagzineDetail = "SELECT * FROM " + TABLE_MAGZINE + " WHERE " + KEY_MAGZINE_ID + " = ? ORDER BY "
                + KEY_PAGE_NO + " ASC";
        Cursor cursor = db.rawQuery(selectMagzineDetail, new String[]{String.valueOf(mMagID)});

        if(cursor.moveToFirst()){
            do {
                Magzine_class magzineClass = new Magzine_class();
                magzineClass.setId(cursor.getString(0));
                magzineClass.setMagzine_id(cursor.getString(1));
                magzineClass.setPage_no(cursor.getString(2));
                magzineClass.setImage(cursor.getString(3));
                magzineClass.setDate(cursor.getString(4));
                magzineList.add(magzineClass);
            }while (cursor.moveToNext());
        }
        cursor.close();

        return magzineList;
    }

    /**
     * Stores a single page; a full magazine needs one call per page.
     */
    public void insertMagzine(Magzine_class magzine){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MAGZINE_ID, magzine.getMagzine_id());
        values.put(KEY_PAGE_NO, magzine.getPage_no());
        values.put(KEY_MAGZINE_IMG, magzine.getImage());
        values.put(KEY_MAGZINE_DATE, magzine.getDate());
        db.insert(TABLE_MAGZINE, null, values);
        db.close();
    }

    /**
     * Replaces only the image of the page matched by both magazine id and page number; the other
     * columns stay as stored.
     */
    public void updateImageMagzine(String mMagID, String mPageNo, String magImg){

        SQLiteDatabase db = this. getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MAGZINE_IMG, magImg);

         db.update(TABLE_MAGZINE, values, KEY_MAGZINE_ID + " = ? AND " + KEY_PAGE_NO +
                " = ?", new String[]{String.valueOf(mMagID), String.valueOf(mPageNo)});
        db.close();
    }

    /**
     * True when any page of the magazine is stored, even if other pages are missing.
     */
    public boolean checkMagzineAlreadyInserted(String mMagID){

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_MAGZINE + " WHERE " + KEY_MAGZINE_ID + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(mMagID)});
        boolean isInserted;

        if(cursor.getCount() <= 0){
            cursor.close();
            isInserted =  false;
        }
        else {
            cursor.close();
            isInserted = true;
        }
        return isInserted;
    }

    /**
     * True only when the exact magazine id and page number pair exists, which allows a per-page
     * check before insertMagzine or updateImageMagzine.
     */
    public boolean checkSingleImageMagzineInserted(String mMagID, String mPageNo){

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_MAGZINE + " WHERE " + KEY_MAGZINE_ID + " = ?" +
                " AND " + KEY_PAGE_NO + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(mMagID), String.valueOf(mPageNo)});
        boolean isInserted;
        if (cursor.getCount() <= 0){
            cursor.close();
            isInserted = false;
        }
        else {
            cursor.close();
            isInserted = true;
        }

        return isInserted;
    }
    /**
     * Deletes all pages of the magazine at once.
     */
    public void deleteMagzine(String magID){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_MAGZINE, KEY_MAGZINE_ID + " = ?", new String[]{String.valueOf(magID)});
        db.close();
    }

    //endregion

    //region Sample Magzine Methods

    public List<Magzine_class> getAllSampleMagzine(){

        List<Magzine_class> magzineList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // As in getAllMagzine, the literal 1 is compared as text, so this returns the page "1" row
        // of each stored sample.
        String selectQuery = "SELECT * FROM " + TABLE_SAMPLE + " WHERE " + KEY_SAMPLE_PAGE_NO + " = " + 1;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()){
            do {
                Magzine_class magzineClass = new Magzine_class();
                magzineClass.setId(cursor.getString(0));
                magzineClass.setMagzine_id(cursor.getString(1));
                magzineClass.setPage_no(cursor.getString(2));
                magzineClass.setImage(cursor.getString(3));
                magzineClass.setDate(cursor.getString(4));
                magzineList.add(magzineClass);
            }while (cursor.moveToNext());
        }
        cursor.close();

        return  magzineList;
    }

    public List<Magzine_class> getSampleMagzineDetail(String mMagID){

        List<Magzine_class> magzineList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Unlike getMagzineDetail there is no ORDER BY, so pages come back in whatever order
        // SQLite returns them.
        String selectMagzineDetail = "SELECT * FROM " + TABLE_SAMPLE + " WHERE " + KEY_SAMPLLE_ID + " = ?";
        Cursor cursor = db.rawQuery(selectMagzineDetail, new String[]{String.valueOf(mMagID)});

        if(cursor.moveToFirst()){
            do {
                Magzine_class magzineClass = new Magzine_class();
                magzineClass.setId(cursor.getString(0));
                magzineClass.setMagzine_id(cursor.getString(1));
                magzineClass.setPage_no(cursor.getString(2));
                magzineClass.setImage(cursor.getString(3));
                magzineClass.setDate(cursor.getString(4));
                magzineList.add(magzineClass);
            }while (cursor.moveToNext());
        }
        cursor.close();

        return magzineList;
    }

    /**
     * Magzine_class fields map onto the sample columns: magazine id to sample_id and image to
     * sample_img.
     */
    public void insertSampleMagzine(Magzine_class magzine){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SAMPLLE_ID, magzine.getMagzine_id());
        values.put(KEY_SAMPLE_PAGE_NO, magzine.getPage_no());
        values.put(KEY_SAMPLE_IMG, magzine.getImage());
        values.put(KEY_SAMPLE_DATE, magzine.getDate());
        db.insert(TABLE_SAMPLE, null, values);
        db.close();
    }

    /**
     * Matches on both sample id and page number and replaces only sample_img.
     */
    public void updateImageSampleMagzine(String mMagID, String mPageNo, String magImg){

        SQLiteDatabase db = this. getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SAMPLE_IMG, magImg);

        db.update(TABLE_SAMPLE, values, KEY_SAMPLLE_ID + " = ? AND " + KEY_SAMPLE_PAGE_NO +
                " = ?", new String[]{String.valueOf(mMagID), String.valueOf(mPageNo)});
        db.close();
    }

    /**
     * True when any page of this sample is stored.
     */
    public boolean checkSampleMagzineAlreadyInserted(String mMagID){

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_SAMPLE + " WHERE " + KEY_SAMPLLE_ID + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(mMagID)});
        boolean isInserted;

        if(cursor.getCount() <= 0){
            cursor.close();
            isInserted =  false;
        }
        else {
            cursor.close();
            isInserted = true;
        }
        return isInserted;
    }

    /**
     * True only when this sample id and page number pair exists.
     */
    public boolean checkSingleImageSampleMagzineInserted(String mMagID, String mPageNo){

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_SAMPLE + " WHERE " + KEY_SAMPLLE_ID + " = ?" +
                " AND " + KEY_SAMPLE_PAGE_NO + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(mMagID), String.valueOf(mPageNo)});
        boolean isInserted;
        if (cursor.getCount() <= 0){
            cursor.close();
            isInserted = false;
        }
        else {
            cursor.close();
            isInserted = true;
        }

        return isInserted;
    }

    //endregion
}
