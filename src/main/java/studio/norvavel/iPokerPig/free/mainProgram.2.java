package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.view.ViewProcess;

public class mainProgram extends Activity implements View.OnClickListener,DialogInterface.OnCancelListener,Animation.AnimationListener {

    private ImageView[] gPage;
    private ImageView[] gFace;

    private boolean[] gPageDisplay;  //是否有抽牌在位置上, 此變數用於判斷

    //螢幕寬高縮放比例
    private float pxW  =1f,  pxH = 1f;

    // 頭像的尺寸與位置，[0] 為玩家，[1]-[3] 為電腦
    private int[][] gFaceSize,gFaceLoc;

    // 抽牌移動位置
    private int[][] gThrowPageLoc;

    //玩家頭像圖片
    private Bitmap[] gFaceBitmap;

    // 頭像旁的分數顯示
    private TextView[] gFaceTotalNumView;

    //取得螢幕解析度
    private int gScreenWidth,gScreenHeight;

    //紅心顯示
    private ImageView gRedShowImage;

    //電腦分數顯示的 Y 座標
    private int gFaceTotalNumViewComputerY;

    //分數顯示元件的高度
    private int gFaceTotalNumViewH;

    //Main Layout
    private RelativeLayout ll;       //mainLayout, contentLayout
    //fabLayout ( 浮動icon )
    private RelativeLayout fabLayout;

    //玩家與電腦頭像圖片的寬高
    private int gPersonCardWidth,gPersonCardHeight;
    private int gComputerCardWidth,gComputerCardHeight;
    
    private int gAvailableWidth,gAvailableHeight;

    //特殊牌提示
    private ImageView gSpadeQPromptView, gRectangleJPromptView, gFlower10PromptView;

    // 本圈得分資訊
    private TextView gThisCircleScoreInfoView;
    private ImageView gCurrentPlayerArrow;

    //提示說明Image
    private ImageView gPromptImage;

    private SnowEffect se;                  //飄雪
    private SakuraEffect sakuraView;        //飄櫻花

    //飄雪，櫻花
    private int gSnowEnable; //0:None, 1:Snow, 2:Flower, 3:Snow+Flower

    //自訂圖片位置暫存
    private List<Integer> gPageCustomSeqList;

    //app初始化
    private void initialView() {
        // Called once per layout build, since every call adds new children to ll. pxW, pxH, the
        // screen and available sizes, the card sizes and gSnowEnable must already be set, and
        // gThrowPageLoc must already hold at least four rows of two, because this method writes
        // into it without allocating it.
        ll = (RelativeLayout)findViewById(R.id.mainContent);
        fabLayout = (RelativeLayout) findViewById(R.id.fabLayout);

        // month_day is the MMdd part read as an int, so the leading zero disappears and months
        // before October give a three-digit value. The year passed on is never below 2015.
        String data = new SimpleDateFormat("yyyyMMdd").format(new Date());  //年月日
        int year = Integer.parseInt(data.substring(0, 4));
        int show_year = year < 2015 ? 2015 : year;

        int month_day = Integer.parseInt(data.substring(4));

        //飄雪
        if(this.gSnowEnable == 1 || this.gSnowEnable == 3){
            // Inside this branch the boolean argument is always true. The same holds for
            // SakuraEffect below.
            this.se = new SnowEffect(this, this.gScreenWidth, this.gAvailableHeight, 100, this.gSnowEnable == 1 || this.gSnowEnable == 3, true);
        }

        //飄櫻花
        if(this.gSnowEnable == 2 || this.gSnowEnable == 3){
            this.sakuraView = new SakuraEffect(this, this.gScreenWidth, this.gAvailableHeight, this.gSnowEnable == 2 || this.gSnowEnable == 3);
        }

        //節日佈景
        HolidayLayout.showLayout(this, show_year, month_day, this.gScreenWidth, this.gScreenHeight);

        this.sidebarInitial();

        // 初始化玩家與電腦的頭像及分數顯示
        int size = 2, item =4;
        gFace = new ImageView[item];
        gFaceBitmap = new Bitmap[item];
        gFaceSize = new int[item][size]; // [0] width [1] height
        gFaceLoc = new int[item][size]; // [0] x-axis  [1] y-axis
        gFaceTotalNumView = new TextView[item];

        //玩家頭像
        gFace[0] = new ImageView(this);
        gFace[0].setImageResource(R.drawable.person_face1);
        // The cast assumes person_face1 decodes to a BitmapDrawable. Any other drawable type
        // throws ClassCastException.
        gFaceBitmap[0] = ((BitmapDrawable)gFace[0].getDrawable()).getBitmap(); //取得 bitmap 資料

        /* 設定面板(Face Card)的寬高 */
        gFaceSize[0][0] = gPersonCardWidth;
        // The player face is square, with its side equal to the card width.
        gFaceSize[0][1] = gPersonCardWidth;
        /* 設定面板(Face Card)位置，左下角 */
        gFaceLoc[0][0] = (int)(pxW * 5);
        // Places the face above the player's hand row. The first 5 is raw pixels and is not scaled
        // by pxH.
        gFaceLoc[0][1] = (int)(gAvailableHeight - 5 - gPersonCardHeight - pxH * 5 - gFaceSize[0][1]);

        ll.addView(gFace[0], ViewProcess.setRelativeLayoutParams(gFaceSize[0][0], gFaceSize[0][1], gFaceLoc[0][0], gFaceLoc[0][1]));

        gFace[1] = new ImageView(this);
        // Card views later get ids 0-51 from their index, so ids 1-3 are also carried by cards
        // 1-3.
        gFace[1].setId(Integer.parseInt("1"));

        /* 設定面板(Face Card)的寬高 */
        gFaceSize[1][0] = gComputerCardHeight;
        gFaceSize[1][1] = gComputerCardHeight;

        /* 設定面板(Face Card)位置，右上角 */
        gFaceLoc[1][0] = (int)(gScreenWidth - pxW * 5 - gFaceSize[1][1]);
        gFaceLoc[1][1] = (int)(pxH * 5);
        gFaceBitmap[1] = getComputerPlayerCustomImage(1);
        gFace[1].setImageBitmap(gFaceBitmap[1]);
        ll.addView(gFace[1], ViewProcess.setRelativeLayoutParams(gFaceSize[1][0], gFaceSize[1][1], gFaceLoc[1][0], gFaceLoc[1][1]));

        gFace[2] = new ImageView(this);
        gFace[2].setId(Integer.parseInt("2"));
        /* 設定面板(Face Card)的寬高 */
        gFaceSize[2][0] = gComputerCardHeight;
        gFaceSize[2][1] = gComputerCardHeight;
        /* 設定面板(Face Card)位置 , X 定為 center , Y 定為上方外距離 */
        gFaceLoc[2][0] = (int)((gScreenWidth - gFaceSize[2][1]) / 2f);
        gFaceLoc[2][1] = (int)(pxH * 5);
        gFaceBitmap[2] = getComputerPlayerCustomImage(2);
        gFace[2].setImageBitmap(gFaceBitmap[2]);
        ll.addView(gFace[2], ViewProcess.setRelativeLayoutParams(gFaceSize[2][0], gFaceSize[2][1], gFaceLoc[2][0], gFaceLoc[2][1]));

        gFace[3] = new ImageView(this);
        gFace[3].setId(Integer.parseInt("3"));
        /* 設定面板(Face Card)的寬高 */
        gFaceSize[3][0] = gFaceSize[3][1] = gComputerCardHeight;
        /* 設定面板(Face Card)位置，左上角 */
        gFaceLoc[3][0] = (int)(pxW * 5);
        gFaceLoc[3][1] = (int)(pxH * 5);
        gFaceBitmap[3] = getComputerPlayerCustomImage(3);
        gFace[3].setImageBitmap(gFaceBitmap[3]);
        ll.addView(gFace[3], ViewProcess.setRelativeLayoutParams(gFaceSize[3][0], gFaceSize[3][1], gFaceLoc[3][0], gFaceLoc[3][1]));

        // 寬度140
        // 高度40
        //動態產生頭像下面的分數狀態

        int totalInfoViewWidth = (int) (140f * pxW);

        // 頭像下面顯示目前得分，高度
        gFaceTotalNumViewH = (int) (40f * pxW);

        // 電腦分數顯示的 Y 座標
        gFaceTotalNumViewComputerY = (int) (gFaceLoc[1][1] + gFaceSize[1][1] + 5f * pxH);

        gFaceTotalNumView[0] = new TextView(this);
        gFaceTotalNumView[0].setBackgroundResource(R.drawable.layout_border);
        gFaceTotalNumView[0].setPadding(0, 0, 0, 0);
        gFaceTotalNumView[0].setGravity(Gravity.CENTER);
        gFaceTotalNumView[0].setTextColor(Color.BLACK);
        gFaceTotalNumView[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, (25f) * pxW);
        // The box sits to the right of the player face, with its bottom 5*pxH above the face's
        // bottom edge.
        ll.addView(gFaceTotalNumView[0], ViewProcess.setRelativeLayoutParams(totalInfoViewWidth, gFaceTotalNumViewH, gFaceLoc[0][0] + gFaceSize[0][0], (int)(gFaceLoc[0][1] + gFaceSize[0][1] - gFaceTotalNumViewH - 5f * pxH)));

        //紅心
        int playHeartWidth = (int)(65f * pxW);

        // The heart is centred over the player score box. At pxW = 1 the offset is (140 - 65) / 2
        // = 37 after integer division.
        gRedShowImage = new ImageView(this);
        gRedShowImage.setImageResource(R.drawable.ic_favorite_red_circles_48dp);
        gRedShowImage.setOnClickListener(this);
        //置於玩家分數顯示的正上方，水平置中
        ll.addView(gRedShowImage, ViewProcess.setRelativeLayoutParams(playHeartWidth, playHeartWidth, gFaceLoc[0][0] + gFaceSize[0][0] + (totalInfoViewWidth - playHeartWidth) / 2, (int)(gFaceLoc[0][1] + gFaceSize[0][1] - gFaceTotalNumViewH - 5f * pxH - playHeartWidth - 5f * pxH)));

        //動態產生電腦的分數狀態

        gFaceTotalNumView[1] = new TextView(this);
        gFaceTotalNumView[1].setBackgroundResource(R.drawable.layout_border);
        gFaceTotalNumView[1].setPadding(0, 0, 0, 0);
        gFaceTotalNumView[1].setGravity(Gravity.CENTER);
        gFaceTotalNumView[1].setTextColor(Color.BLACK);
        gFaceTotalNumView[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, (25f) * pxW);
        // Right-aligned with a 5*pxW margin, matching the margin of the right face.
        ll.addView(gFaceTotalNumView[1], ViewProcess.setRelativeLayoutParams(totalInfoViewWidth, gFaceTotalNumViewH, (int)(gScreenWidth - 5f * pxW - totalInfoViewWidth), gFaceTotalNumViewComputerY));

        gFaceTotalNumView[2] = new TextView(this);
        gFaceTotalNumView[2].setBackgroundResource(R.drawable.layout_border);
        gFaceTotalNumView[2].setPadding(0, 0, 0, 0);
        gFaceTotalNumView[2].setGravity(Gravity.CENTER);
        gFaceTotalNumView[2].setTextColor(Color.BLACK);
        gFaceTotalNumView[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, (25f) * pxW);
        // Centred under the top face. When the box is wider than the face, x starts left of the
        // face.
        ll.addView(gFaceTotalNumView[2], ViewProcess.setRelativeLayoutParams(totalInfoViewWidth, gFaceTotalNumViewH, (int)(gFaceLoc[2][0] + (gFaceSize[2][0] - totalInfoViewWidth) / 2f), gFaceTotalNumViewComputerY));

        gFaceTotalNumView[3] = new TextView(this);
        gFaceTotalNumView[3].setBackgroundResource(R.drawable.layout_border);
        gFaceTotalNumView[3].setPadding(0, 0, 0, 0);
        gFaceTotalNumView[3].setGravity(Gravity.CENTER);
        gFaceTotalNumView[3].setTextColor(Color.BLACK);
        gFaceTotalNumView[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, (25f) * pxW);
        ll.addView(gFaceTotalNumView[3], ViewProcess.setRelativeLayoutParams(totalInfoViewWidth, gFaceTotalNumViewH, (int) (5f * pxW), gFaceTotalNumViewComputerY));

        //抽牌移動中心
        gThrowPageLoc[0][0] = (int) ((gAvailableWidth / 2f) - (gPersonCardWidth / 2f)); //中心
        // The player's throw spot is 2.5 card heights plus the margin above the hand row. For
        // example, with an available height of 1800, a card height of 200 and pxH = 1: 1800 - 5 -
        // 200 - 100 - 200 = 1295.
        gThrowPageLoc[0][1] = (int) (gAvailableHeight - 5f * pxH - gPersonCardHeight - (gPersonCardHeight / 2f) - gPersonCardHeight);

        //電腦頭像與分數下方的座標
        int ThrowMidLocY = (int) (gFaceTotalNumViewComputerY + gFaceTotalNumViewH + 8f * pxH + gComputerCardHeight + 10f * pxH);

        // The top computer throws below its face, score box and a card-height gap.
        gThrowPageLoc[2][0] = (int) (gAvailableWidth / 2f - gPersonCardWidth / 2f);
        gThrowPageLoc[2][1] = ThrowMidLocY;

        //右側電腦的出牌位置，Y 介於上方與玩家出牌位置之間
        gThrowPageLoc[1][0] = (int) (gAvailableWidth - 5f * pxW - gComputerCardWidth - 10f * pxW - gPersonCardWidth);
        // Midway between the top and player throw rows, raised by half a card and 5*pxH. For
        // example, with ThrowMidLocY = 400, a player y of 1000, a card height of 200 and pxH = 1:
        // 400 + 300 - 100 - 5 = 595.
        gThrowPageLoc[1][1] = (int) (ThrowMidLocY + (gThrowPageLoc[0][1] - ThrowMidLocY) / 2f - (gPersonCardHeight / 2f) - 5f * pxH);

        //左側電腦的出牌位置
        gThrowPageLoc[3][0] = (int) (5f * pxW + gComputerCardWidth + 10f * pxW);
        // The left and right computers share one throw row.
        gThrowPageLoc[3][1] = gThrowPageLoc[1][1];

        //動態化設置
        addToolbarLayout();
        addToolbarEvent();
        PlayerOnClickEvent();
        ComputerPlayerOnClickEvent();

        //重頭開始
        gPage = new ImageView[52];
        // Each card's id equals its index, and clicks go to this activity.
        gPageDisplay = new boolean[52]; // 是否有抽牌在位置上

        //設定產生出來的牌的基本屬性
        for(int i=0;i<52;i++) {
            gPage[i] = new ImageView(this);
            gPage[i].setId(i);
            gPage[i].setOnClickListener(this);
            // Cards are added before the arrow, score info and prompt views, so those later
            // children draw above the cards.
            ll.addView(gPage[i]);

            gPageDisplay[i] = false; // 初始化都是空位無牌的
        }

        // 取得自訂圖片順序
        getCustomPictureSequenceList(gPageCustomSeqList);

        //目前出牌玩家箭頭
        gCurrentPlayerArrow = new ImageView(this);
        gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
        ll.addView(gCurrentPlayerArrow);

        //本圈得分資訊
        gThisCircleScoreInfoView = new TextView(this);
        gThisCircleScoreInfoView.setBackgroundResource(R.drawable.this_circle_score_bg);
        gThisCircleScoreInfoView.setPadding((int) (20 * pxW),0, (int) (20 * pxW),0);
        gThisCircleScoreInfoView.setTextColor(Color.BLACK);
        // The text size is cut to whole pixels before it is set.
        gThisCircleScoreInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (28f * pxH));
        gThisCircleScoreInfoView.setVisibility(View.INVISIBLE);
        ll.addView(gThisCircleScoreInfoView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //提示說明
        gPromptImage = new ImageView(this);
        gPromptImage.setVisibility(View.INVISIBLE);
        // The prompt image covers the whole available area and overlays everything added before
        // it.
        ll.addView(gPromptImage, new LinearLayout.LayoutParams(gAvailableWidth, gAvailableHeight));

        //特殊牌提示
        gSpadeQPromptView = new ImageView(this);
        gSpadeQPromptView.setImageResource(R.drawable.prompt_pig);
        gSpadeQPromptView.setOnClickListener(this);
        gSpadeQPromptView.setVisibility(View.GONE);
        // The special-card prompts start GONE at the origin and take the size of a player card.
        ll.addView(gSpadeQPromptView, ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, 0, 0));

        gRectangleJPromptView = new ImageView(this);
        gRectangleJPromptView.setImageResource(R.drawable.prompt_sheep);
        gRectangleJPromptView.setOnClickListener(this);
        gRectangleJPromptView.setVisibility(View.GONE);
        ll.addView(gRectangleJPromptView, ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, 0, 0));

        gFlower10PromptView = new ImageView(this);
        gFlower10PromptView.setImageResource(R.drawable.prompt_change);
        gFlower10PromptView.setOnClickListener(this);
        gFlower10PromptView.setVisibility(View.GONE);
        ll.addView(gFlower10PromptView, ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, 0, 0));
    }
	
}
