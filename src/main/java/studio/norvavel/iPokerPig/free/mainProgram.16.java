package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.animation.Animation;
import java.text.SimpleDateFormat;
import java.util.Date;
import studio.norvavel.iPokerPig.free.poker.GameRule;
import studio.norvavel.iPokerPig.free.poker.PokerCard;

/**
 * Main activity of the game. This section restores the user's saved settings and scores
 * from the preference database, then clamps a few values to their valid ranges.
 */
public class mainProgram extends Activity implements View.OnClickListener, DialogInterface.OnCancelListener,
        Animation.AnimationListener {
    /**
     * Score setting for hiding ads, read from the preference database.
     */
    private int gAdMobNotShowScore;
    /**
     * Database version of the preference database.
     */
    private int gVersion = 1;
    /**
     * Name of the user's preference database.
     */
    private String gPreferenceDB = null;

    /**
     * The last date of receiving the keywords of AdMob.
     */
    private String gAdMobKeywordDate = null;
    /**
     * Records whether it is time to show the interstitial.
     */
    private int gAdMobInterstitialShowFlag = 0;
    /**
     * User's game-play time threshold.
     */
    private int g_time = 0;
    /**
     * Transparent level of the layers; [0] is read from the preference database.
     */
    private final int[] gBackgroundAlpha;
    /**
     * The starting score to play the game each time.
     */
    private int gStartScore;
    /**
     * The max score to win the game this round.
     */
    private int gMaxScore;
    /**
     * The current score to play the game hand by hand.
     */
    private int gCurrentScore;
    /**
     * Indicating which card is transparent for the winner in the clash animation.
     */
    private int gWinnerTransparentCard;

    /**
     * This flag determines that screen orientation is landscape/portrait/dep on the sensor.
     *
     * -1 is depend on sensor. 0 is landscape, 1 is portrait.
     */
    private int gScreenOrientation;
    /**
     * It controls how much information on the game panel.
     *
     * -1 is turn off. 0 is basic, 1 is advanced.
     */
    private int gGameProcessDesc;

    /**
     * Player's name record for the users to input.
     * 0 is not used
     * 1 is east player
     * 2 is south player
     * 3 is west player
     */
    private String[] gPlayerName;

    /**
     * Player's voice record for the users to input. 0 is not used, 1 to 9 is particular voice type.
     */
    private int[] gPlayerVoiceType;
    /**
     * User choosing the voting dialog status.
     * 0 is initialize or default. 1 is voted by users.
     */
    private int gVoteDialogStatus;

    /**
     * The user's choice of the click action; capped at 2 when read from the database.
     */
    private int gUserChooseClickAnimationType;

    /**
     * Speed of throwing cards.
     */
    private int gThrowSpeed;

    /**
     * Record the total effect of all animation pointer method.
     * If gAnimAlphaFlag = -1 then turn off alpha animation function.
     * If gAnimAlphaFlag = 0 then turn on alpha animation function and use nature curve.
     * If gAnimAlphaFlag = 1, 2, 3 then turn on alpha animation function and use decelerate, accelerate, or linear interpolating curve.
     */
    private int gAnimAlphaFlag;
    /**
     * [0]:unlock
     * [1]:rotate animation setting
     */
    private final int[] gAnimRotateFlag;
    /**
     * [0]:unlock
     * [1]:move animation setting
     */
    private final int[] gAnimMoveFlag;
    /**
     * [0]:unlock
     * [1]:scale animation setting
     */
    private final int[] gAnimScaleFlag;
    /**
     * [0]:unlock
     * [1]:bounce animation setting
     */
    private final int[] gAnimBounceFlag;

    /////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////Open database to retrieve settings///////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////
    private void readPreference() {
        //retrieve information from database
        dbPreferenceAdapter dbPreference = new dbPreferenceAdapter(this, gPreferenceDB,null , gVersion);
        Cursor myCursor = dbPreference.select("select * from preferenceSetup");
        //not sure whether only first record could be retrieved, so move to first record first
        if (myCursor.getCount() > 0) {
            // The cursor starts before the first row, so it must be moved before any getInt or
            // getString call.
            myCursor.moveToFirst();

            // The null test never ends this loop, because the cursor reference does not change
            // inside it; the only exit is the break when moveToNext fails. With several rows, each
            // pass overwrites the same fields, so the last row's values are the ones kept.
            while (myCursor != null) {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so
                // every column name below has to match the preferenceSetup schema exactly as
                // spelled. One missing column ends the method at that point, with nothing after it
                // run.
                g_time = myCursor.getInt(myCursor.getColumnIndexOrThrow("time"));
                gAdMobKeywordDate = myCursor.getString(myCursor.getColumnIndexOrThrow("get_admob_date"));
                // These writes go to static fields of PokerCard and GameRule, so the loaded
                // choices are shared beyond this activity instance.
                PokerCard.gUserChooseCardType = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type"));
                gScreenOrientation = myCursor.getInt(myCursor.getColumnIndexOrThrow("screen_orientation"));
                // Only slot [0] of the alpha array is restored from the database.
                gBackgroundAlpha[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("background_alpha"));
                PokerCard.gUserChooseCardStyle = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style"));
                PokerCard.gUserChooseFrontCanvas = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_front_canvas"));
                PokerCard.gUserChooseCardNum = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num"));

                gMaxScore = myCursor.getInt(myCursor.getColumnIndexOrThrow("max_score"));
                gCurrentScore = myCursor.getInt(myCursor.getColumnIndexOrThrow("current_score"));
                gAnimAlphaFlag = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_alpha"));
                // Slot [0] holds the unlock state and slot [1] holds the chosen setting, matching
                // the field comments.
                gAnimMoveFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_move_unlock"));
                gAnimMoveFlag[1] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_move"));
                gAnimRotateFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_rotate_unlock"));
                gAnimRotateFlag[1] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_rotate"));
                gAnimScaleFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_scale_unlock"));
                gAnimScaleFlag[1] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_scale"));
                gAnimBounceFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_bounce_unlock"));
                gAnimBounceFlag[1] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_bounce"));
                // Only a stored value of exactly 1 selects high resolution; 0, 2 or any other
                // number gives false.
                PokerCard.gCardHighResolutionFlag = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_resolution"))==1 ? true:false;

                // Only slot [0], the unlock state, of each card flag array is loaded here; the
                // other slots keep their current values.
                PokerCard.gCardTypeNewYearFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_newyear_unlock"));
                PokerCard.gCardTypeSeaFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_sea_unlock"));
                PokerCard.gCardTypeSnowFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_snow_unlock"));
                PokerCard.gCardTypeEarthFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_earth_unlock"));
                PokerCard.gCardTypeGalaxyFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_galaxy_unlock"));
                PokerCard.gCardTypeFlowerFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_flower_unlock"));
                PokerCard.gCardTypeSunflowerFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_sunflower_unlock"));
                PokerCard.gCardTypeDandelionFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_dandelion_unlock"));
                PokerCard.gCardTypeWaterdropletFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_waterdroplet_unlock"));
                PokerCard.gCardTypeNightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_night_unlock"));

                PokerCard.gCardTypeLight1Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_light1_unlock"));
                PokerCard.gCardTypeLight2Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_light2_unlock"));
                PokerCard.gCardTypeTaipei101Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_taipei101_unlock"));
                PokerCard.gCardTypeTowerFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_tower_unlock"));

                PokerCard.gCardTypeBalloonFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_balloon_unlock"));
                PokerCard.gCardTypeHotBalloonFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_hot_balloon_unlock"));
                PokerCard.gCardTypeBeachWaveFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_beach_wave_unlock"));
                PokerCard.gCardTypeDubai01Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_dubai1_unlock"));
                PokerCard.gCardTypeDubai02Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_dubai2_unlock"));
                PokerCard.gCardTypeDubai03Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_dubai3_unlock"));
                PokerCard.gCardTypeCustomFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_custom_unlock"));
                PokerCard.gCustomFileSeq = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_custom_pic_seq"));

                PokerCard.gCardStyleFireFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_fire_unlock"));
                PokerCard.gCardStyleSnowFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_snow_unlock"));
                PokerCard.gCardStyleMarbleFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_marble_unlock"));
                PokerCard.gCardStylePaperFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_paper_unlock"));
                PokerCard.gCardStyleMetalFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_metal_unlock"));
                PokerCard.gCardStyleBigFlatFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_big_flat_unlock"));
                PokerCard.gCardStyleLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_light_unlock"));
                PokerCard.gCardStyleBigLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_big_light_unlock"));
                PokerCard.gCardStyleBubbleFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_bubble_unlock"));
                PokerCard.gCardStyleInlayFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_inlay_unlock"));
                PokerCard.gCardStyleSmallInlayFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_small_inlay_unlock"));
                PokerCard.gCardStyleSmallLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_small_light_unlock"));
                PokerCard.gCardStyleBeauty1Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_beauty1_unlock"));
                PokerCard.gCardStyleBeauty2Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_beauty2_unlock"));
                PokerCard.gCardStyleBeautyBig1Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_beauty_big1_unlock"));
                PokerCard.gCardStyleBeautyBig2Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_beauty_big2_unlock"));

                PokerCard.gCardNumBlueLightRomanFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_light_roman_unlock"));
                PokerCard.gCardNumPinkLightRomanFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_pink_light_roman_unlock"));
                PokerCard.gCardNumBlueLightBitmapFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_light_bitmap_unlock"));
                PokerCard.gCardNumPinkLightBitmapFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_pink_light_bitmap_unlock"));
                PokerCard.gCardNumBlueLightCandyFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_light_candy_unlock"));
                PokerCard.gCardNumPinkLightCandyFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_pink_light_candy_unlock"));
                PokerCard.gCardNumBlueLightSugarFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_light_sugar_unlock"));
                PokerCard.gCardNumPinkLightSugarFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_pink_light_sugar_unlock"));
                PokerCard.gCardNumBlackFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_black_unlock"));
                PokerCard.gCardNumBlueLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_light_unlock"));
                PokerCard.gCardNumPinkLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_pink_light_unlock"));

                PokerCard.gCardNumRedLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_red_light_unlock"));
                PokerCard.gCardNumGreenLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_green_light_unlock"));
                PokerCard.gCardNumBlackYellowLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blank_yellow_light_unlock"));
                PokerCard.gCardNumBlackCyanLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_black_cyan_light_unlock"));

                PokerCard.gCardNumBlackGreenLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blank_green_light_unlock"));
                PokerCard.gCardNumBluePinkLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_pink_light_unlock"));
                PokerCard.gCardNumBlueRedLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_red_light_unlock"));
                PokerCard.gCardNumBluePinkRomanFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_pink_roman_unlock"));

                PokerCard.gCardNumBluePinkCandyFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_pink_candy_unlock"));
                PokerCard.gCardNumBluePinkSugarFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_pink_sugar_unlock"));
                PokerCard.gCardNumBluePinkBitmapFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_pink_bitmap_unlock"));
                PokerCard.gCardNumBlackRedLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_black_red_light_unlock"));
                PokerCard.gCardNumWhiteFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_white_unlock"));



                // Slot 0 of the name array is left untouched, matching "0 is not used", but the
                // voice array below does load slot 0 from player0_voice.
                gPlayerName[1] = myCursor.getString(myCursor.getColumnIndexOrThrow("player1_name"));
                gPlayerName[2] = myCursor.getString(myCursor.getColumnIndexOrThrow("player2_name"));
                gPlayerName[3] = myCursor.getString(myCursor.getColumnIndexOrThrow("player3_name"));
                gPlayerVoiceType[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("player0_voice"));
                gPlayerVoiceType[1] = myCursor.getInt(myCursor.getColumnIndexOrThrow("player1_voice"));
                gPlayerVoiceType[2] = myCursor.getInt(myCursor.getColumnIndexOrThrow("player2_voice"));
                gPlayerVoiceType[3] = myCursor.getInt(myCursor.getColumnIndexOrThrow("player3_voice"));
                GameRule.gThrowMethod = myCursor.getInt(myCursor.getColumnIndexOrThrow("throw_method"));
                gWinnerTransparentCard = myCursor.getInt(myCursor.getColumnIndexOrThrow("winner_transparent_card"));
                gUserChooseClickAnimationType = myCursor.getInt(myCursor.getColumnIndexOrThrow("click_anim_type"));
                gThrowSpeed = myCursor.getInt(myCursor.getColumnIndexOrThrow("throw_speed"));
                gVoteDialogStatus = myCursor.getInt(myCursor.getColumnIndexOrThrow("vote_dialog_status"));
                gAdMobNotShowScore = myCursor.getInt(myCursor.getColumnIndexOrThrow("ads_not_show_score"));
                gAdMobInterstitialShowFlag = myCursor.getInt(myCursor.getColumnIndexOrThrow("ads_interstitial_show"));

                // These thresholds are static and read before the unlock check, which compares
                // against gDefinePlayerAutoUnlockScore.
                GameRule.gGeneralUnlockScore = myCursor.getInt(myCursor.getColumnIndexOrThrow("unlock_general_score"));
                GameRule.gDefinePictureUnlockScore = myCursor.getInt(myCursor.getColumnIndexOrThrow("unlock_define_pic_score"));
                GameRule.gDefinePlayerAutoUnlockScore = myCursor.getInt(myCursor.getColumnIndexOrThrow("unlock_define_user_score"));
                gGameProcessDesc = myCursor.getInt(myCursor.getColumnIndexOrThrow("game_process_desc"));

                // moveToNext returns false after the last row, which is the only way out of the
                // loop.
                if (!myCursor.moveToNext()){
                    break;
                }
            }
        }

        // The cursor is closed before the adapter at the end of the method, so no cursor reads may
        // be added after this line.
        myCursor.close();

        //no keyword date stored yet, so default it to today
        if (gAdMobKeywordDate == null || gAdMobKeywordDate.equals("")){
            // The pattern yields an eight-digit, zero-padded year-month-day string in the device's
            // default time zone, so values compare in date order as plain strings.
            SimpleDateFormat myDateFormat = new SimpleDateFormat("yyyyMMdd");
            gAdMobKeywordDate = myDateFormat.format(new Date());
        }

        // gStartScore is not read from the database here, so whatever value it already holds is
        // the floor. For example, with a start score of 1000 and a stored score of 300, play
        // resumes at 1000.
        if (gCurrentScore<gStartScore)
            gCurrentScore=gStartScore;
        // This runs after the start-score clamp on purpose, so a score raised to gStartScore is
        // compared against the threshold. The test is inclusive: with a threshold of 5000, a
        // current score of exactly 5000 unlocks.
        if (gCurrentScore>=GameRule.gDefinePlayerAutoUnlockScore) {
            // The flag is set to 1 or 0 on every call, so it is recomputed from the stored score
            // each time rather than staying unlocked once set.
            GameRule.gDefinePlayerUnlocked=1;
        }else{
            GameRule.gDefinePlayerUnlocked=0;
        }

        // Only the upper bound is enforced; a negative stored value passes through unchanged.
        if (gUserChooseClickAnimationType > 2)
            gUserChooseClickAnimationType = 2;

        // The adapter is closed only after all values have been copied into fields, since nothing
        // below reads from the database.
        dbPreference.close();
    }
}
