/*
 * Keeps the game's settings in SQLite: one wide row in preferenceSetup, whose columns are built
 * from COLS, and custom pictures as PNG blobs in preferenceSetupCustomPic. insert and update take
 * the settings as a positional list that settings() pairs with COLS by index, so the caller's
 * order must match COLS exactly. The picture methods compress each Bitmap to PNG before writing
 * it. Every call goes through getWritableDatabase, whose first use creates the tables through
 * onCreate, or runs onUpgrade when the version passed in is higher than the stored one.
 */
package studio.norvavel.iPokerPig.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Settings database, written from its callers (mainProgram, PokerCard).
 * preferenceSetup holds one row of settings; preferenceSetupCustomPic holds custom card
 * pictures (pic_seq > 0: front and back) and player faces (pic_seq -11, -12, -13).
 */
public class dbPreferenceAdapter extends SQLiteOpenHelper {
    private static final String SETUP = "preferenceSetup", PIC = "preferenceSetupCustomPic";

    // The columns of preferenceSetup, in the order of the values savePreference passes.
    private static final String[] COLS = {
        "time", "get_admob_date", "admob_keyword", "card_type", "background_type",
        "screen_orientation", "background_type2", "background_alpha", "background_alpha_mark_color",
        "card_style", "card_front_canvas", "card_num", "music_type", "sound_enable",
        "switch_animator", "ads_cover_type", "max_score", "current_score", "anim_alpha",
        "anim_move_unlock", "anim_move", "anim_rotate_unlock", "anim_rotate",
        "anim_scale_unlock", "anim_scale", "anim_bounce_unlock", "anim_bounce", "card_resolution",
        "card_type_newyear_unlock", "card_type_sea_unlock", "card_type_snow_unlock",
        "card_type_earth_unlock", "card_type_galaxy_unlock", "card_type_flower_unlock",
        "card_type_sunflower_unlock", "card_type_dandelion_unlock", "card_type_waterdroplet_unlock",
        "card_type_night_unlock", "card_type_light1_unlock", "card_type_light2_unlock",
        "card_type_taipei101_unlock", "card_type_tower_unlock", "card_type_balloon_unlock",
        "card_type_hot_balloon_unlock", "card_type_beach_wave_unlock", "card_type_dubai1_unlock",
        "card_type_dubai2_unlock", "card_type_dubai3_unlock", "card_type_custom_unlock",
        "card_type_custom_pic_seq",
        "card_style_fire_unlock", "card_style_snow_unlock", "card_style_marble_unlock",
        "card_style_paper_unlock", "card_style_metal_unlock", "card_style_big_flat_unlock",
        "card_style_light_unlock", "card_style_big_light_unlock", "card_style_bubble_unlock",
        "card_style_inlay_unlock", "card_style_small_inlay_unlock", "card_style_small_light_unlock",
        "card_style_beauty1_unlock", "card_style_beauty2_unlock", "card_style_beauty_big1_unlock",
        "card_style_beauty_big2_unlock",
        "card_num_blue_light_roman_unlock", "card_num_pink_light_roman_unlock",
        "card_num_blue_light_bitmap_unlock", "card_num_pink_light_bitmap_unlock",
        "card_num_blue_light_candy_unlock", "card_num_pink_light_candy_unlock",
        "card_num_blue_light_sugar_unlock", "card_num_pink_light_sugar_unlock",
        "card_num_black_unlock", "card_num_blue_light_unlock", "card_num_pink_light_unlock",
        "card_num_red_light_unlock", "card_num_green_light_unlock",
        "card_num_blank_yellow_light_unlock", "card_num_black_cyan_light_unlock",
        "card_num_blank_green_light_unlock", "card_num_blue_pink_light_unlock",
        "card_num_blue_red_light_unlock", "card_num_blue_pink_roman_unlock",
        "card_num_blue_pink_candy_unlock", "card_num_blue_pink_sugar_unlock",
        "card_num_blue_pink_bitmap_unlock", "card_num_black_red_light_unlock",
        "card_num_white_unlock",
        "player1_name", "player2_name", "player3_name",
        "player0_voice", "player1_voice", "player2_voice", "player3_voice", "player_voice_flag",
        "winner_transparent_card", "throw_method", "click_anim_type", "throw_speed",
        "snow_enable", "snow_start_year", "ch_new_year_start_year", "vote_dialog_status",
        "ads_not_show_score", "ads_interstitial_show", "unlock_general_score",
        "unlock_define_pic_score", "unlock_define_user_score", "game_process_desc"
    };
    // The String values; all other columns are integers.
    private static final List<String> TEXT_COLS = Arrays.asList(
        "get_admob_date", "admob_keyword", "player1_name", "player2_name", "player3_name");

    /**
     * Raising version above the stored one makes the next getWritableDatabase call run onUpgrade.
     */
    public dbPreferenceAdapter(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each column's type follows from TEXT_COLS, so the statement reads "time INTEGER,
        // get_admob_date TEXT, admob_keyword TEXT, card_type INTEGER, …"; a name added to COLS
        // must also go into TEXT_COLS if it holds a String.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + SETUP + " (");
        for (int i = 0; i < COLS.length; i++)
            sql.append(i == 0 ? "" : ", ").append(COLS[i]).append(TEXT_COLS.contains(COLS[i]) ? " TEXT" : " INTEGER");
        db.execSQL(sql.append(")").toString());
        // No column is a key, so nothing stops two rows from sharing a pic_seq; readers such as
        // PokerCard.convertDbBlobToBitmap take the first row the cursor returns.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PIC + " (pic_seq INTEGER, pic_image BLOB, pic_image2 BLOB)");
    }

    // Only creates what is missing; stored settings and pictures are kept.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // CREATE TABLE IF NOT EXISTS leaves a table that already exists with its current columns,
        // which is why calling onCreate here does not touch stored data.
        onCreate(db);
    }

    /** Runs the given query. */
    public Cursor select(String sql) {
        // The caller owns the cursor and must close it, and must read it while this helper is
        // still open; convertDbBlobToBitmap reads the blob before it closes either.
        return getWritableDatabase().rawQuery(sql, null);
    }

    /** Inserts the settings row: the values in the order of COLS (Integer or String). */
    public long insert(Object... values) {
        // Returns the new row id, or -1 when SQLite reports an error.
        return getWritableDatabase().insert(SETUP, null, settings(values));
    }

    /** Updates the settings; "" as where means the one row. */
    public int update(String where, Object... values) {
        // A null where clause updates every row, which is the single settings row as long as only
        // one was ever inserted.
        return getWritableDatabase().update(SETUP, settings(values), where.isEmpty() ? null : where, null);
    }

    /**
     * v must hold at least COLS.length entries, or the loop throws ArrayIndexOutOfBoundsException,
     * and any extra entries are ignored. Integers go to integer columns. Everything else is cast
     * to String, so a null is stored as NULL and a Long or other type throws ClassCastException.
     */
    private static ContentValues settings(Object[] v) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < COLS.length; i++) {
            if (v[i] instanceof Integer) cv.put(COLS[i], (Integer) v[i]);
            else cv.put(COLS[i], (String) v[i]);
        }
        return cv;
    }

    public long insertCutomPic(int seq, Bitmap image) {
        ContentValues cv = new ContentValues();
        // Only the front is written here; pic_image2 stays NULL until updateCutomPic sets it.
        cv.put("pic_seq", seq);
        cv.put("pic_image", png(image));
        return getWritableDatabase().insert(PIC, null, cv);
    }

    /** A null bitmap leaves its column as it is. */
    public int updateCutomPic(String where, Bitmap image, Bitmap image2) {
        ContentValues cv = new ContentValues();
        if (image != null) cv.put("pic_image", png(image));
        if (image2 != null) cv.put("pic_image2", png(image2));
        // SQLiteDatabase.update rejects empty values, so when both bitmaps are null nothing is
        // written and 0 rows are reported.
        if (cv.size() == 0) return 0;
        return getWritableDatabase().update(PIC, cv, where, null);
    }

    public int deleteCutomPic(String where) {
        // Returns the number of rows deleted; a null where deletes every picture row.
        return getWritableDatabase().delete(PIC, where, null);
    }

    private static byte[] png(Bitmap bm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 changes nothing and transparency is
        // kept.
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
