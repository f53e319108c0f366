package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import java.util.concurrent.ExecutorService;
import studio.norvavel.iPokerPig.free.poker.GameRule;
import studio.norvavel.iPokerPig.free.poker.PokerCard;
import studio.norvavel.library.data.StartAppProcess;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;

/**
 * 主程式入口
 *
 */
public class mainProgram extends Activity
        implements View.OnClickListener, DialogInterface.OnCancelListener, Animation.AnimationListener {

    private RelativeLayout fabLayout;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabSetup;
    private FloatingActionButton fabMusic;
    private FloatingActionButton fabHelp;
    private FloatingActionButton fabRefresh;

    private int gVersion = 1;
    private String gPreferenceDB = null;                    //系統設定資料庫

    private String gAdMobKeyword = null;                    //廣告NG關鍵字
    private String gAdMobKeywordDate = null;                //廣告NG關鍵字設定日期

    private int     gAdMobHeight;
    private int     gAdMobInterstitialShowFlag = 0;         //插頁式廣告自動顯示旗標

    /**
     * Scale factor applied to fixed sizes, for example px*5 in the toolbar width.
     */
    private float px = 1f;                                  //像素
    private int gAvailableWidth;
    private int gPersonStandInY;

    private int     g_time=0;

    private int         gBackgroundType;                     //遊戲場景背景類型
    /**
     * Only index 0 is saved to the settings table.
     */
    private final int[] gBackgroundAlpha;                    //遊戲場景背景透明度
    private final int[] gBackgroundAlphaMarkColor;           //遊戲場景背景標記顏色
    private int         gMusicType;                          //音樂類型
    private int         gSnowEnable;                         //下雪
    private int         gSnowAutoStartYear;                  //雪景自動開始年份
    private int         gChineseNewYearAutoStartYear;        //春節自動開始年份
    private int         gSwitchAnimator;                     //動畫轉面類型
    private int         gAdsCoverType;                       //廣告隱藏
    private boolean     gAppPayment;
    private boolean     gAppTestMode;

    private int        gGameProcessDesc;                    //遊戲進行方式
    private int        gMaxScore;                           //遊戲最高分數
    private int        gCurrentScore;                       //遊戲當前分數
    private int        gAdMobNotShowScore;                  //廣告顯示未達到遊戲分數
    private int     gScreenOrientation;                     //螢幕選轉

    private int     gThrowSpeed;
    private int        gWinnerTransparentCard;
    private int        gVoteDialogStatus;
    private int        gUserChooseClickAnimationType;
    private boolean    gPlayerVoiceFlag;
    /**
     * Four voice types are saved (indices 0 to 3), so this array needs at least four entries.
     */
    private int []    gPlayerVoiceType;
    /**
     * Only names 1 to 3 are saved. Index 0 is never written to the database.
     */
    private String []    gPlayerName;

    private int             gAnimAlphaFlag;                          //透明
    /**
     * Both elements of each animation flag array are saved, so these arrays need at least two
     * entries.
     */
    private final int []    gAnimMoveFlag;                           //位移,左右or上下交換
    private final int []    gAnimRotateFlag;                         //3D旋轉
    private final int []    gAnimScaleFlag;                          //比例縮放
    private final int []    gAnimBounceFlag;                         //彈跳

    private int        gSoundEnable;                        //聲音是否開啟

    private ContextThemeWrapper cts;
    private AlertDialog ad;

    private ExecutorService TASK_EXECUTOR;

    //************************************************************************
    //                      資料庫存取
    //************************************************************************
    /**
     * 儲存系統設定
     */
    private void savePreference(){
        // The settings table is used as a single row: it is inserted when empty and updated
        // otherwise. The insert and update argument lists are positional and identical, so adding,
        // removing or reordering a value must be done in both calls and in the adapter alike.
        dbPreferenceAdapter dbm=new dbPreferenceAdapter(mainProgram.this,gPreferenceDB,null,gVersion);

        //檢查資料庫中是否已有設定資料
        String query = "select * from preferenceSetup";
        Cursor c = dbm.select(query);
        // An empty table means first run. Every later save goes through the update branch.
        if(c.getCount()==0){
            dbm.insert(
                    g_time,
                    gAdMobKeywordDate,
                    gAdMobKeyword,
                    PokerCard.gUserChooseCardType,
                    gBackgroundType,
                    gScreenOrientation,
                    gBackgroundType,
                    gBackgroundAlpha[0],
                    gBackgroundAlphaMarkColor[0],
                    PokerCard.gUserChooseCardStyle,
                    PokerCard.gUserChooseFrontCanvas,
                    PokerCard.gUserChooseCardNum,
                    gMusicType,
                    gSoundEnable,
                    gSwitchAnimator,
                    gAdsCoverType,
                    gMaxScore,
                    gCurrentScore,
                    gAnimAlphaFlag,
                    gAnimMoveFlag[0],
                    gAnimMoveFlag[1],
                    gAnimRotateFlag[0],
                    gAnimRotateFlag[1],
                    gAnimScaleFlag[0],
                    gAnimScaleFlag[1],
                    gAnimBounceFlag[0],
                    gAnimBounceFlag[1],
                    PokerCard.gCardHighResolutionFlag?1:0,
                    PokerCard.gCardTypeNewYearFlag[0],
                    PokerCard.gCardTypeSeaFlag[0],
                    PokerCard.gCardTypeSnowFlag[0],
                    PokerCard.gCardTypeEarthFlag[0],
                    PokerCard.gCardTypeGalaxyFlag[0],
                    PokerCard.gCardTypeFlowerFlag[0],
                    PokerCard.gCardTypeSunflowerFlag[0],
                    PokerCard.gCardTypeDandelionFlag[0],
                    PokerCard.gCardTypeWaterdropletFlag[0],
                    PokerCard.gCardTypeNightFlag[0],
                    PokerCard.gCardTypeLight1Flag[0],
                    PokerCard.gCardTypeLight2Flag[0],
                    PokerCard.gCardTypeTaipei101Flag[0],
                    PokerCard.gCardTypeTowerFlag[0],
                    PokerCard.gCardTypeBalloonFlag[0],
                    PokerCard.gCardTypeHotBalloonFlag[0],
                    PokerCard.gCardTypeBeachWaveFlag[0],
                    PokerCard.gCardTypeDubai01Flag[0],
                    PokerCard.gCardTypeDubai02Flag[0],
                    PokerCard.gCardTypeDubai03Flag[0],
                    PokerCard.gCardTypeCustomFlag[0],
                    PokerCard.gCustomFileSeq,
                    PokerCard.gCardStyleFireFlag[0],
                    PokerCard.gCardStyleSnowFlag[0],
                    PokerCard.gCardStyleMarbleFlag[0],
                    PokerCard.gCardStylePaperFlag[0],
                    PokerCard.gCardStyleMetalFlag[0],
                    PokerCard.gCardStyleBigFlatFlag[0],
                    PokerCard.gCardStyleLightFlag[0],
                    PokerCard.gCardStyleBigLightFlag[0],
                    PokerCard.gCardStyleBubbleFlag[0],
                    PokerCard.gCardStyleInlayFlag[0],
                    PokerCard.gCardStyleSmallInlayFlag[0],
                    PokerCard.gCardStyleSmallLightFlag[0],
                    PokerCard.gCardStyleBeauty1Flag[0],
                    PokerCard.gCardStyleBeauty2Flag[0],
                    PokerCard.gCardStyleBeautyBig1Flag[0],
                    PokerCard.gCardStyleBeautyBig2Flag[0],
                    PokerCard.gCardNumBlueLightRomanFlag[0],
                    PokerCard.gCardNumPinkLightRomanFlag[0],
                    PokerCard.gCardNumBlueLightBitmapFlag[0],
                    PokerCard.gCardNumPinkLightBitmapFlag[0],
                    PokerCard.gCardNumBlueLightCandyFlag[0],
                    PokerCard.gCardNumPinkLightCandyFlag[0],
                    PokerCard.gCardNumBlueLightSugarFlag[0],
                    PokerCard.gCardNumPinkLightSugarFlag[0],
                    PokerCard.gCardNumBlackFlag[0],
                    PokerCard.gCardNumBlueLightFlag[0],
                    PokerCard.gCardNumPinkLightFlag[0],
                    PokerCard.gCardNumRedLightFlag[0],
                    PokerCard.gCardNumGreenLightFlag[0],
                    PokerCard.gCardNumBlackYellowLightFlag[0],
                    PokerCard.gCardNumBlackCyanLightFlag[0],
                    PokerCard.gCardNumBlackGreenLightFlag[0],
                    PokerCard.gCardNumBluePinkLightFlag[0],
                    PokerCard.gCardNumBlueRedLightFlag[0],
                    PokerCard.gCardNumBluePinkRomanFlag[0],
                    PokerCard.gCardNumBluePinkCandyFlag[0],
                    PokerCard.gCardNumBluePinkSugarFlag[0],
                    PokerCard.gCardNumBluePinkBitmapFlag[0],
                    PokerCard.gCardNumBlackRedLightFlag[0],
                    PokerCard.gCardNumWhiteFlag[0],
                    gPlayerName[1],
                    gPlayerName[2],
                    gPlayerName[3],
                    gPlayerVoiceType[0],
                    gPlayerVoiceType[1],
                    gPlayerVoiceType[2],
                    gPlayerVoiceType[3],
                    gPlayerVoiceFlag?1:0,
                    gWinnerTransparentCard,
                    GameRule.gThrowMethod,
                    gUserChooseClickAnimationType,
                    gThrowSpeed,
                    gSnowEnable,
                    gSnowAutoStartYear,
                    gChineseNewYearAutoStartYear,
                    gVoteDialogStatus==0?0:1,
                    gAdMobNotShowScore,
                    gAdMobInterstitialShowFlag,
                    GameRule.gGeneralUnlockScore,
                    GameRule.gDefinePictureUnlockScore,
                    GameRule.gDefinePlayerAutoUnlockScore,
                    gGameProcessDesc
            );
        }else{
            // This takes the same values in the same order as the insert above.
            dbm.update("",
                    g_time,
                    gAdMobKeywordDate,
                    gAdMobKeyword,
                    PokerCard.gUserChooseCardType,
                    gBackgroundType,
                    gScreenOrientation,
                    gBackgroundType,
                    gBackgroundAlpha[0],
                    gBackgroundAlphaMarkColor[0],
                    PokerCard.gUserChooseCardStyle,
                    PokerCard.gUserChooseFrontCanvas,
                    PokerCard.gUserChooseCardNum,
                    gMusicType,
                    gSoundEnable,
                    gSwitchAnimator,
                    gAdsCoverType,
                    gMaxScore,
                    gCurrentScore,
                    gAnimAlphaFlag,
                    gAnimMoveFlag[0],
                    gAnimMoveFlag[1],
                    gAnimRotateFlag[0],
                    gAnimRotateFlag[1],
                    gAnimScaleFlag[0],
                    gAnimScaleFlag[1],
                    gAnimBounceFlag[0],
                    gAnimBounceFlag[1],
                    PokerCard.gCardHighResolutionFlag?1:0,
                    PokerCard.gCardTypeNewYearFlag[0],
                    PokerCard.gCardTypeSeaFlag[0],
                    PokerCard.gCardTypeSnowFlag[0],
                    PokerCard.gCardTypeEarthFlag[0],
                    PokerCard.gCardTypeGalaxyFlag[0],
                    PokerCard.gCardTypeFlowerFlag[0],
                    PokerCard.gCardTypeSunflowerFlag[0],
                    PokerCard.gCardTypeDandelionFlag[0],
                    PokerCard.gCardTypeWaterdropletFlag[0],
                    PokerCard.gCardTypeNightFlag[0],
                    PokerCard.gCardTypeLight1Flag[0],
                    PokerCard.gCardTypeLight2Flag[0],
                    PokerCard.gCardTypeTaipei101Flag[0],
                    PokerCard.gCardTypeTowerFlag[0],
                    PokerCard.gCardTypeBalloonFlag[0],
                    PokerCard.gCardTypeHotBalloonFlag[0],
                    PokerCard.gCardTypeBeachWaveFlag[0],
                    PokerCard.gCardTypeDubai01Flag[0],
                    PokerCard.gCardTypeDubai02Flag[0],
                    PokerCard.gCardTypeDubai03Flag[0],
                    PokerCard.gCardTypeCustomFlag[0],
                    PokerCard.gCustomFileSeq,
                    PokerCard.gCardStyleFireFlag[0],
                    PokerCard.gCardStyleSnowFlag[0],
                    PokerCard.gCardStyleMarbleFlag[0],
                    PokerCard.gCardStylePaperFlag[0],
                    PokerCard.gCardStyleMetalFlag[0],
                    PokerCard.gCardStyleBigFlatFlag[0],
                    PokerCard.gCardStyleLightFlag[0],
                    PokerCard.gCardStyleBigLightFlag[0],
                    PokerCard.gCardStyleBubbleFlag[0],
                    PokerCard.gCardStyleInlayFlag[0],
                    PokerCard.gCardStyleSmallInlayFlag[0],
                    PokerCard.gCardStyleSmallLightFlag[0],
                    PokerCard.gCardStyleBeauty1Flag[0],
                    PokerCard.gCardStyleBeauty2Flag[0],
                    PokerCard.gCardStyleBeautyBig1Flag[0],
                    PokerCard.gCardStyleBeautyBig2Flag[0],
                    PokerCard.gCardNumBlueLightRomanFlag[0],
                    PokerCard.gCardNumPinkLightRomanFlag[0],
                    PokerCard.gCardNumBlueLightBitmapFlag[0],
                    PokerCard.gCardNumPinkLightBitmapFlag[0],
                    PokerCard.gCardNumBlueLightCandyFlag[0],
                    PokerCard.gCardNumPinkLightCandyFlag[0],
                    PokerCard.gCardNumBlueLightSugarFlag[0],
                    PokerCard.gCardNumPinkLightSugarFlag[0],
                    PokerCard.gCardNumBlackFlag[0],
                    PokerCard.gCardNumBlueLightFlag[0],
                    PokerCard.gCardNumPinkLightFlag[0],
                    PokerCard.gCardNumRedLightFlag[0],
                    PokerCard.gCardNumGreenLightFlag[0],
                    PokerCard.gCardNumBlackYellowLightFlag[0],
                    PokerCard.gCardNumBlackCyanLightFlag[0],
                    PokerCard.gCardNumBlackGreenLightFlag[0],
                    PokerCard.gCardNumBluePinkLightFlag[0],
                    PokerCard.gCardNumBlueRedLightFlag[0],
                    PokerCard.gCardNumBluePinkRomanFlag[0],
                    PokerCard.gCardNumBluePinkCandyFlag[0],
                    PokerCard.gCardNumBluePinkSugarFlag[0],
                    PokerCard.gCardNumBluePinkBitmapFlag[0],
                    PokerCard.gCardNumBlackRedLightFlag[0],
                    PokerCard.gCardNumWhiteFlag[0],
                    gPlayerName[1],
                    gPlayerName[2],
                    gPlayerName[3],
                    gPlayerVoiceType[0],
                    gPlayerVoiceType[1],
                    gPlayerVoiceType[2],
                    gPlayerVoiceType[3],
                    gPlayerVoiceFlag?1:0,
                    gWinnerTransparentCard,
                    GameRule.gThrowMethod,
                    gUserChooseClickAnimationType,
                    gThrowSpeed,
                    gSnowEnable,
                    gSnowAutoStartYear,
                    gChineseNewYearAutoStartYear,
                    gVoteDialogStatus==0?0:1,
                    gAdMobNotShowScore,
                    gAdMobInterstitialShowFlag,
                    GameRule.gGeneralUnlockScore,
                    GameRule.gDefinePictureUnlockScore,
                    GameRule.gDefinePlayerAutoUnlockScore,
                    gGameProcessDesc);
        }
        // The cursor is closed before the adapter that produced it.
        c.close();
        dbm.close();
    }

    //************************************************************************
    //                      layout
    //************************************************************************
    /**
     * 工具列
     */
    private void addToolbarLayout(){
        // This leaves a margin of five scaled units. For example, with px=2 and
        // gAvailableWidth=1080, the width is 1080-10=1070.
        int gScreenWidth = (gAvailableWidth-(int)(px*5));
        int gScreenHeight = gPersonStandInY;

        // addToolbarEvent uses fabMenu, so this method has to run first or the listener call will
        // hit a null.
        fabMenu = (FloatingActionMenu)findViewById(R.id.fabMenu);

        // fabLayout must already be assigned before this runs. The existing layout params are
        // edited in place rather than replaced.
        fabLayout.getLayoutParams().width = gScreenWidth;
        fabLayout.getLayoutParams().height = gScreenHeight;

    }

    /**
     * 初始化按鈕事件
     */
    private void addToolbarEvent(){

        fabMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // The layout is raised only when the menu opens, so the expanded buttons are drawn
                // above sibling views. Closing the menu leaves the z-order unchanged.
                if (opened) {
                    fabLayout.bringToFront();
                }
            }
        });

        // Set up buttons
        fabSetup = (FloatingActionButton) findViewById(R.id.fabSetup);
        // All four buttons share this activity's onClick, which must tell them apart by view.
        fabSetup.setOnClickListener(this);

        fabMusic = (FloatingActionButton) findViewById(R.id.fabMusic);
        fabMusic.setOnClickListener(this);

        fabHelp = (FloatingActionButton) findViewById(R.id.fabHelp);
        fabHelp.setOnClickListener(this);

        fabRefresh = (FloatingActionButton) findViewById(R.id.fabRefresh);
        fabRefresh.setOnClickListener(this);
    }

    /**
     * AdMob工具列
     */
    private void addAdMobLayout(){
        // This is a full-screen overlay whose children sit at the bottom centre, so the ad band
        // stays at the bottom edge.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        addToolbarLayoutOnAdMob(layout);

        // The ad placeholder is added only for unpaid use. Its height is gAdMobHeight.
        if(!gAppPayment){
            ImageView i_content = new ImageView(this);
            StartAppProcess.setAdMobBackground(i_content);
            i_content.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,gAdMobHeight));
            layout.addView(i_content);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // addContentView layers the overlay on top of the existing content instead of replacing
        // it.
        addContentView(layout, params);

        // The overlay is already attached at this point, so returning early for test mode or no
        // connection still leaves the placeholder shown.
        if(!gAppPayment){
            //測試模式或非連線狀態就不載入廣告
            if(gAppTestMode)
                return;
            else if(!Network.checkNetworkStatus((ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE)))
                return;

            // TASK_EXECUTOR must be initialised before this call. The task runs on that executor
            // rather than AsyncTask's default one.
            new getAdMobAsyncTask().executeOnExecutor(TASK_EXECUTOR,0);
        }
    }

    /**
     * 改變音樂對話框
     */
    private void changeMusicDialog(){
        // Item labels come from the string resource ids in gMusicTypeStr, in the same order, so a
        // list position equals a music type.
        int length = MyMusic.gMusicTypeStr.length;
        CharSequence [] items = new CharSequence[length];
        for(int i=0;i<length;i++){
            items[i]= getString(MyMusic.gMusicTypeStr[i]);
        }

        ad=new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.title_change_music))
                .setSingleChoiceItems(items, gMusicType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        playMusic(which);
                        // This dismisses whatever dialog the field ad holds when the click
                        // arrives, not necessarily the one this listener was built for.
                        ad.dismiss();
                    }
                })
                .create();
        // The window exists only after create(), and the animation has to be set before show() to
        // apply to the entrance.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    /**
     * 播放音樂
     */
    private void playMusic(int game){
        // The music restarts when no player exists yet, when index 1 is chosen (even if it is
        // already current), or when the choice differs from the current type. Picking the current
        // type again otherwise keeps playback going without a restart.
        if(MyMusic.mp==null||game==1||game!=gMusicType){
            gMusicType=game;
            MyMusic.playMusic(getBaseContext(),game);
        }
    }

}
