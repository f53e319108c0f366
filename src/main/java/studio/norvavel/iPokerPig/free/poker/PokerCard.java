/*
 * Draws card bitmaps and holds the player's card choices in static fields. Every face and back
 * goes through draw(): a ground picture is scaled to the card size, a dark grey border is added,
 * and for faces the rank and suit sign are drawn in the ink of number style pNum. The ground comes
 * from face(): the type's picture, or the custom picture for type 24 and up, when the canvas is 1,
 * and otherwise the style's ground. Custom pictures are read as blobs from
 * preferenceSetupCustomPic through dbPreferenceAdapter. Card size follows gCardHighResolutionFlag
 * at each call, while chooser samples are always 72×96.
 */
package studio.norvavel.iPokerPig.free.poker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import studio.norvavel.iPokerPig.free.R;
import studio.norvavel.iPokerPig.free.dbPreferenceAdapter;

/**
 * Card pictures and the player's card choices, written from mainProgram's use.
 * The art is placeholder: each type and style is a solid-colour PNG; the rank and suit sign
 * are drawn here in the number style's inks. Suit 0 ♣, 1 ♦, 2 ♥, 3 ♠; rank 0 = A … 12 = K.
 */
public class PokerCard {
    // Choices: gUserChoose* is 0 for random, else the index + 1; gUser* is the index in use
    // (card type 24 and up is a custom picture).
    public static int gUserChooseCardType = 0, gUserCardType = 0;
    public static int gUserChooseCardStyle = 0, gUserCardStyle = 0;
    public static int gUserChooseCardNum = 0, gUserCardNum = 0;
    public static int gUserChooseFrontCanvas = 0, gUserFrontCanvas = 0;
    /**
     * When true, every card drawn afterwards is 180×240 instead of 120×160; bitmaps already drawn
     * keep their size.
     */
    public static boolean gCardHighResolutionFlag = false;
    public static int gCustomFileSeq = 0;
    /**
     * The custom front and back used for type 24 and up. Either may be null, and the code falls
     * back from one to the other: faces and typePicture try the front first, while backs in sample
     * list 1 try the back first.
     */
    public static Bitmap gCustomFileBitmap = null, gCardBackgroundBitmap = null;

    // Chooser labels; entry i is the label whose click handler selects choice i.
    public static int[] gUserChooseCardTypeStr = {R.string.menu_card_type_rand,
        R.string.menu_card_type_yellow, R.string.menu_card_type_blue, R.string.menu_card_type_pink,
        R.string.menu_card_type_original, R.string.menu_card_type_chinese_new_year,
        R.string.menu_card_type_sea, R.string.menu_card_type_snow, R.string.menu_card_type_earth,
        R.string.menu_card_type_galaxy, R.string.menu_card_type_flower, R.string.menu_card_type_sunflower,
        R.string.menu_card_type_dandelion, R.string.menu_card_type_waterdroplet,
        R.string.menu_card_type_night, R.string.menu_card_type_light1, R.string.menu_card_type_light2,
        R.string.menu_card_type_taipei101, R.string.menu_card_type_tower, R.string.menu_card_type_balloon,
        R.string.menu_card_type_hot_balloon, R.string.menu_card_type_beach_wave,
        R.string.menu_card_type_dubai01, R.string.menu_card_type_dubai02, R.string.menu_card_type_dubai03,
        R.string.menu_card_type_custom};
    /**
     * Twenty entries: choice 1..19 selects gCardStyle 0..18.
     */
    public static int[] gUserChooseCardStyleStr = {R.string.menu_card_type_rand,
        R.string.menu_card_style_flat, R.string.menu_card_style_stereoscopic, R.string.menu_card_style_fire,
        R.string.menu_card_style_snow, R.string.menu_card_style_marble, R.string.menu_card_style_paper,
        R.string.menu_card_style_metal, R.string.menu_card_style_big_flat, R.string.menu_card_style_light,
        R.string.menu_card_style_big_light, R.string.menu_card_style_bubble, R.string.menu_card_style_inlay,
        R.string.menu_card_style_beauty1, R.string.menu_card_style_beauty2,
        R.string.menu_card_style_beauty_big1, R.string.menu_card_style_beauty_big2,
        R.string.menu_card_style_small_inlay, R.string.menu_card_style_small_light,
        R.string.menu_card_style_original};
    /**
     * Entry i + 1 labels gCardNum row i; both lists run in the same order, 25 number styles after
     * the random entry.
     */
    public static int[] gUserChooseCardNumStr = {R.string.menu_card_type_rand,
        R.string.menu_card_num_black_red, R.string.menu_card_num_black_red_light,
        R.string.menu_card_num_blue_pink_light, R.string.menu_card_num_blue_red_light,
        R.string.menu_card_num_blue_pink_roman, R.string.menu_card_num_blue_pink_canday,
        R.string.menu_card_num_blue_pink_sugar, R.string.menu_card_num_blue_pink_bitmap,
        R.string.menu_card_num_white, R.string.menu_card_num_black, R.string.menu_card_num_blue_light,
        R.string.menu_card_num_pink_light, R.string.menu_card_num_red_light,
        R.string.menu_card_num_green_light, R.string.menu_card_num_black_yellow_light,
        R.string.menu_card_num_black_cyan_light, R.string.menu_card_num_black_green_light,
        R.string.menu_card_num_blue_light_roman, R.string.menu_card_num_pink_light_roman,
        R.string.menu_card_num_blue_light_candy, R.string.menu_card_num_pink_light_candy,
        R.string.menu_card_num_blue_light_bitmap, R.string.menu_card_num_pink_light_bitmap,
        R.string.menu_card_num_blue_light_sugar, R.string.menu_card_num_pink_light_sugar};
    /**
     * Choice 1 gives canvas 0 (the style's ground) and choice 2 gives canvas 1 (the type's
     * picture), in the label order.
     */
    public static int[] gUserChooseFrontCanvasStr = {R.string.menu_card_type_rand,
        R.string.poker_canvas_style, R.string.poker_canvas_type};

    // Unlock flags ([0] is 1 when unlocked). Unlocked from the start: what a first start's random
    // picks need (big flat style, white numbers; types 0..2 need no flag) and the two that are
    // never saved (black_red numbers, original style), which type 3 forces anyway.
    public static int[] gCardTypeNewYearFlag = {0}, gCardTypeSeaFlag = {0}, gCardTypeSnowFlag = {0},
        gCardTypeEarthFlag = {0}, gCardTypeGalaxyFlag = {0}, gCardTypeFlowerFlag = {0},
        gCardTypeSunflowerFlag = {0}, gCardTypeDandelionFlag = {0}, gCardTypeWaterdropletFlag = {0},
        gCardTypeNightFlag = {0}, gCardTypeLight1Flag = {0}, gCardTypeLight2Flag = {0},
        gCardTypeTaipei101Flag = {0}, gCardTypeTowerFlag = {0}, gCardTypeBalloonFlag = {0},
        gCardTypeHotBalloonFlag = {0}, gCardTypeBeachWaveFlag = {0}, gCardTypeDubai01Flag = {0},
        gCardTypeDubai02Flag = {0}, gCardTypeDubai03Flag = {0}, gCardTypeCustomFlag = {0};
    /**
     * Each flag is a one-element array, so code that is handed the array can set [0] and the
     * change shows through the static field.
     */
    public static int[] gCardStyleFireFlag = {0}, gCardStyleSnowFlag = {0}, gCardStyleMarbleFlag = {0},
        gCardStylePaperFlag = {0}, gCardStyleMetalFlag = {0}, gCardStyleBigFlatFlag = {1},
        gCardStyleLightFlag = {0}, gCardStyleBigLightFlag = {0}, gCardStyleBubbleFlag = {0},
        gCardStyleInlayFlag = {0}, gCardStyleBeauty1Flag = {0}, gCardStyleBeauty2Flag = {0},
        gCardStyleBeautyBig1Flag = {0}, gCardStyleBeautyBig2Flag = {0}, gCardStyleSmallInlayFlag = {0},
        gCardStyleSmallLightFlag = {0}, gCardStyleOriginalFlag = {1};
    /**
     * Only black_red (row 0) and white (row 8) start at 1 among the number styles.
     */
    public static int[] gCardNumBlackRedFlag = {1}, gCardNumBlackRedLightFlag = {0},
        gCardNumBluePinkLightFlag = {0}, gCardNumBlueRedLightFlag = {0}, gCardNumBluePinkRomanFlag = {0},
        gCardNumBluePinkCandyFlag = {0}, gCardNumBluePinkSugarFlag = {0}, gCardNumBluePinkBitmapFlag = {0},
        gCardNumWhiteFlag = {1}, gCardNumBlackFlag = {0}, gCardNumBlueLightFlag = {0},
        gCardNumPinkLightFlag = {0}, gCardNumRedLightFlag = {0}, gCardNumGreenLightFlag = {0},
        gCardNumBlackYellowLightFlag = {0}, gCardNumBlackCyanLightFlag = {0},
        gCardNumBlackGreenLightFlag = {0}, gCardNumBlueLightRomanFlag = {0},
        gCardNumPinkLightRomanFlag = {0}, gCardNumBlueLightCandyFlag = {0},
        gCardNumPinkLightCandyFlag = {0}, gCardNumBlueLightBitmapFlag = {0},
        gCardNumPinkLightBitmapFlag = {0}, gCardNumBlueLightSugarFlag = {0},
        gCardNumPinkLightSugarFlag = {0};

    // Placeholder pictures of the 24 types (backs, and face ground on canvas 1).
    public static int[] gCard = {R.drawable.card_type_0, R.drawable.card_type_1, R.drawable.card_type_2,
        R.drawable.card_type_3, R.drawable.card_type_4, R.drawable.card_type_5, R.drawable.card_type_6,
        R.drawable.card_type_7, R.drawable.card_type_8, R.drawable.card_type_9, R.drawable.card_type_10,
        R.drawable.card_type_11, R.drawable.card_type_12, R.drawable.card_type_13, R.drawable.card_type_14,
        R.drawable.card_type_15, R.drawable.card_type_16, R.drawable.card_type_17, R.drawable.card_type_18,
        R.drawable.card_type_19, R.drawable.card_type_20, R.drawable.card_type_21, R.drawable.card_type_22,
        R.drawable.card_type_23};
    // Placeholder grounds of the 19 styles (face ground on canvas 0).
    public static int[] gCardStyle = {R.drawable.card_style_0, R.drawable.card_style_1,
        R.drawable.card_style_2, R.drawable.card_style_3, R.drawable.card_style_4, R.drawable.card_style_5,
        R.drawable.card_style_6, R.drawable.card_style_7, R.drawable.card_style_8, R.drawable.card_style_9,
        R.drawable.card_style_10, R.drawable.card_style_11, R.drawable.card_style_12,
        R.drawable.card_style_13, R.drawable.card_style_14, R.drawable.card_style_15,
        R.drawable.card_style_16, R.drawable.card_style_17, R.drawable.card_style_18};
    // The 25 number styles: ink for black suits and for red suits, as their names say.
    public static int[][] gCardNum = {
        {0xFF000000, 0xFFD50000}, {0xFF212121, 0xFFFF1744}, {0xFF2962FF, 0xFFFF4081}, // black_red, black_red_light, blue_pink_light
        {0xFF2962FF, 0xFFFF1744}, {0xFF1A237E, 0xFFC2185B}, {0xFF1565C0, 0xFFEC407A}, // blue_red_light, blue_pink_roman, _candy
        {0xFF0D47A1, 0xFFF06292}, {0xFF0000FF, 0xFFFF00AA}, {0xFFFFFFFF, 0xFFFFFFFF}, // blue_pink_sugar, _bitmap, white
        {0xFF000000, 0xFF000000}, {0xFF2979FF, 0xFF2979FF}, {0xFFFF4081, 0xFFFF4081}, // black, blue_light, pink_light
        {0xFFFF1744, 0xFFFF1744}, {0xFF00E676, 0xFF00E676}, {0xFF000000, 0xFFFFEA00}, // red_light, green_light, black_yellow_light
        {0xFF000000, 0xFF00E5FF}, {0xFF000000, 0xFF00E676}, {0xFF2979FF, 0xFF2979FF}, // black_cyan_light, black_green_light, blue_light_roman
        {0xFFFF4081, 0xFFFF4081}, {0xFF448AFF, 0xFF448AFF}, {0xFFFF80AB, 0xFFFF80AB}, // pink_light_roman, blue/pink_light_candy
        {0xFF2962FF, 0xFF2962FF}, {0xFFF50057, 0xFFF50057}, {0xFF82B1FF, 0xFF82B1FF}, // blue/pink_light_bitmap, blue_light_sugar
        {0xFFF48FB1, 0xFFF48FB1}};                                                     // pink_light_sugar
    /**
     * Indexed by rank 0..12; "10" is the only two-character rank, so it draws wider than the
     * others at the same size.
     */
    private static final String[] RANK = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    /**
     * Indexed by suit 0..3; suits 1 and 2 take the second ink of a gCardNum row.
     */
    private static final String[] SUIT = {"\u2663", "\u2666", "\u2665", "\u2660"};

    /** The back of built-in type pType. */
    public static Bitmap getPokerCardBackgroundBitmap(Context pContext, int pType) {
        // pType must be 0..23, because gCard has 24 entries; suit -1 makes draw() stop after the
        // border, so the pNum of 0 is never read.
        return draw(res(pContext, gCard[pType]), 0, -1, 0, width(), height());
    }

    /** A face; type 24 and up uses the custom picture. */
    public static Bitmap getPokerCardBitmap(int pType, int pStyle, int pNum, int pCanvas, int pSuit, int pRank, Context pContext) {
        // Custom types take the shared gCustomFileBitmap and gCardBackgroundBitmap through the
        // overload below.
        if (pType >= 24)
            return getPokerCardBitmap(gCustomFileBitmap, gCardBackgroundBitmap, pStyle, pNum, pCanvas, pSuit, pRank, pContext);
        // Any canvas other than 1 loads no type picture, so face() uses the style's ground.
        return face(pContext, pCanvas == 1 ? res(pContext, gCard[pType]) : null, pStyle, pNum, pSuit, pRank, width(), height());
    }

    /** A face on the custom picture (the back picture when there is no front). */
    public static Bitmap getPokerCardBitmap(Bitmap pCustom, Bitmap pBack, int pStyle, int pNum, int pCanvas, int pSuit, int pRank, Context pContext) {
        // On canvas 1 with both custom bitmaps null, face() receives null and falls back to the
        // style's ground.
        return face(pContext, pCanvas == 1 ? (pCustom != null ? pCustom : pBack) : null, pStyle, pNum, pSuit, pRank, width(), height());
    }

    /** A chooser row's sample: list 1 a back of the type, 2 style (on its own ground), 3 canvas, 4 number style (a face). */
    public static Drawable getPokerCardSampleDrawable(int pType, int pStyle, int pNum, int pCanvas, int pList, Context pContext) {
        Bitmap b;
        // With no custom back or front, the ground is null and the sample is a transparent card
        // with only its border.
        if (pList == 1)
            b = draw(pType < 24 ? res(pContext, gCard[pType]) : (gCardBackgroundBitmap != null ? gCardBackgroundBitmap : gCustomFileBitmap), 0, -1, 0, 72, 96);
        else
            b = face(pContext, (pCanvas == 1 && pList != 2) ? typePicture(pContext, pType) : null, pStyle, pNum, 2, 0, 72, 96);
        return new BitmapDrawable(pContext.getResources(), b);
    }

    /** One face (♥A) at the size gCardHighResolutionFlag gives. */
    public static Bitmap getPokerCardResolutionSampleDrawable(int pType, int pStyle, int pNum, int pCanvas, Context pContext) {
        // Goes through width() and height(), so the result shows the effect of
        // gCardHighResolutionFlag.
        return getPokerCardBitmap(pType, pStyle, pNum, pCanvas, 2, 0, pContext);
    }

    /** pic_image of that custom picture row, or null. */
    public static Bitmap getPokerCustomPicBitmap(Context pContext, String pDb, int pVersion, int pSeq) {
        // Returns null when no row has that pic_seq, when the column is NULL, or when the bytes do
        // not decode.
        return convertDbBlobToBitmap(pContext, pDb, pVersion, pSeq, "pic_image");
    }

    /** pic_image2 (the back) of that custom picture row, or null. */
    public static Bitmap getPokerCustomPicBackBitmap(Context pContext, String pDb, int pVersion, int pSeq) {
        return convertDbBlobToBitmap(pContext, pDb, pVersion, pSeq, "pic_image2");
    }

    /** The list icon: the picture, and the back beside it when there is one. */
    public static Bitmap getPokerCustomPicBitmap(byte[] pImage, byte[] pImage2) {
        // Without a front there is no icon (null). Without a back the front bitmap itself is
        // returned, not a copy.
        Bitmap a = decode(pImage), b = decode(pImage2);
        if (a == null || b == null)
            return a;
        // Example: a front 90×120 and a back 60×80 give a gap of 30, an output of 180×120, and the
        // back drawn at x = 120, aligned to the top.
        int gap = a.getWidth() / 3;
        Bitmap out = Bitmap.createBitmap(a.getWidth() + gap + b.getWidth(), Math.max(a.getHeight(), b.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        c.drawBitmap(a, 0, 0, null);
        c.drawBitmap(b, a.getWidth() + gap, 0, null);
        return out;
    }

    /** The blob in column pColumn of preferenceSetupCustomPic row pSeq as a Bitmap, or null. */
    public static Bitmap convertDbBlobToBitmap(Context pContext, String pDb, int pVersion, int pSeq, String pColumn) {
        // Opens its own helper for each call and closes it again, so nothing stays open between
        // reads.
        dbPreferenceAdapter db = new dbPreferenceAdapter(pContext, pDb, null, pVersion);
        Cursor c = db.select("select " + pColumn + " from preferenceSetupCustomPic where pic_seq = " + pSeq);
        // Reads only the first matching row; getBlob gives null for a NULL column.
        byte[] blob = c.moveToFirst() ? c.getBlob(0) : null;
        c.close();
        db.close();
        return decode(blob);
    }

    private static Bitmap decode(byte[] pBytes) {
        // BitmapFactory returns null for bytes it cannot decode, so callers get null both for no
        // data and for bad data.
        return pBytes == null ? null : BitmapFactory.decodeByteArray(pBytes, 0, pBytes.length);
    }

    private static Bitmap res(Context pContext, int pId) {
        return BitmapFactory.decodeResource(pContext.getResources(), pId);
    }

    private static Bitmap typePicture(Context pContext, int pType) {
        // Unlike sample list 1, this prefers the custom front and only falls back to the back.
        return pType < 24 ? res(pContext, gCard[pType]) : (gCustomFileBitmap != null ? gCustomFileBitmap : gCardBackgroundBitmap);
    }

    /**
     * Both sizes have a 3:4 width to height ratio, so the placements in draw() scale evenly.
     */
    private static int width() { return gCardHighResolutionFlag ? 180 : 120; }

    private static int height() { return gCardHighResolutionFlag ? 240 : 160; }

    // Ground: the type/custom picture on canvas 1, else the style's ground.
    private static Bitmap face(Context pContext, Bitmap pPicture, int pStyle, int pNum, int pSuit, int pRank, int w, int h) {
        // A non-null pPicture always wins; pStyle is read only when there is no picture.
        return draw(pPicture != null ? pPicture : res(pContext, gCardStyle[pStyle]), pNum, pSuit, pRank, w, h);
    }

    // Draws the ground, a border and, for pSuit >= 0, the rank and suit sign outlined in a
    // contrasting colour so they can be read on any ground.
    private static Bitmap draw(Bitmap pGround, int pNum, int pSuit, int pRank, int w, int h) {
        // The ground is stretched to fill w×h whatever its own size, so custom pictures with
        // another aspect ratio are distorted.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (pGround != null)
            c.drawBitmap(pGround, null, new Rect(0, 0, w, h), p);
        p.setStyle(Paint.Style.STROKE);
        // The border is centred on the bitmap edge, so about half of it is clipped; that is 3 px
        // wide at 120 px.
        p.setStrokeWidth(w / 40f);
        p.setColor(Color.DKGRAY);
        c.drawRect(0, 0, w, h, p);
        if (pSuit < 0)
            return out;
        // Suits 1 and 2 (♦, ♥) take the red-suit ink at index 1, while 0 and 3 (♣, ♠) take index
        // 0.
        int ink = gCardNum[pNum][(pSuit == 1 || pSuit == 2) ? 1 : 0];
        // Brightness uses the 299/587/114 luma weights: ink 0xFFFFFFFF gives 255 > 140 and a black
        // outline, while ink 0xFF000000 gives 0 and a white outline.
        int outline = (Color.red(ink) * 299 + Color.green(ink) * 587 + Color.blue(ink) * 114) / 1000 > 140 ? Color.BLACK : Color.WHITE;
        // By gCardNum's labels, rows 4, 17 and 18 are the roman styles (serif) and rows 7, 21 and
        // 22 the bitmap styles (monospace).
        p.setTypeface((pNum == 4 || pNum == 17 || pNum == 18) ? Typeface.SERIF
                : (pNum == 7 || pNum == 21 || pNum == 22) ? Typeface.MONOSPACE : Typeface.DEFAULT_BOLD);
        // At 120×160 the rank sits at x 7.2 with baseline 38.4 and size 35.2, and the small suit
        // has baseline 70.4 and size 32. The large suit is centred on x 72 with baseline 128 and
        // size 72; at 180×240 every value is 1.5 times larger.
        text(c, p, RANK[pRank], w * 0.06f, h * 0.24f, h * 0.22f, ink, outline, Paint.Align.LEFT);
        text(c, p, SUIT[pSuit], w * 0.06f, h * 0.44f, h * 0.2f, ink, outline, Paint.Align.LEFT);
        text(c, p, SUIT[pSuit], w * 0.6f, h * 0.8f, h * 0.45f, ink, outline, Paint.Align.CENTER);
        return out;
    }

    /**
     * The stroke pass goes first so the fill covers its inner half; at size 35.2 the stroke is 4.4
     * px wide, leaving about 2.2 px of outline around each glyph.
     */
    private static void text(Canvas c, Paint p, String s, float x, float y, float size, int ink, int outline, Paint.Align align) {
        p.setTextSize(size);
        p.setTextAlign(align);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(size / 8);
        p.setColor(outline);
        c.drawText(s, x, y, p);
        p.setStyle(Paint.Style.FILL);
        p.setColor(ink);
        c.drawText(s, x, y, p);
    }
}
