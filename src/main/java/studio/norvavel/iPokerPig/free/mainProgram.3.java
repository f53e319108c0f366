package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionButton;
import java.util.ArrayList;
import java.util.List;
import studio.norvavel.iPokerPig.free.poker.GameRule;
import studio.norvavel.iPokerPig.free.poker.PokerCard;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.sidebar.SidebarListAdapter;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.baseModel;

/**
 * Activity for a four-player, 13-card game. It listens for clicks, dialog cancels and animation
 * events, and refuses a new deal while gGameRefreshing or gAnimationRunningFlag are set.
 */
public class mainProgram 
	extends Activity 
	implements View.OnClickListener, DialogInterface.OnCancelListener, Animation.AnimationListener{
	private DrawerLayout slideMenuLayout;
    private ListView slideMenuList;
    private FloatingActionButton fabRefresh;
    private RelativeLayout fabLayout;
    private ImageView[] gFace;
    private TextView[] gFaceTotalNumView;
    private ImageView gFlower10PromptView;
    private ImageView gSpadeQPromptView;
    private ImageView gRectangleJPromptView;
	/*----------------------------------------------------------------------------------
	 * Variables
	 */
	//Path
	private int gVersion=1; 
	private String gPreferenceDB=null; 
	
	//Critical parameters
	private boolean gOpaque;
	private boolean gAppPayment;
	private int gMusicType;
	private SnowEffect se;			//雪花~
	private SakuraEffect sakuraView;  //櫻花
	private int gScreenWidth; 		//畫面寬度
	
	//Game parameters
	private int gCurrentScore;
	private boolean gFirstOomError;
	
	//Funny Parameters
	private ExplosionField gExplosionField;
	
	//Private Animation parameter
	private int gUserChooseClickAnimationType;
	public final int[] gUserChooseClickAnimationTypeStr;
	
	private int gThrowSpeed;
	private final int[] gAnimMoveFlag; 	  // 0:Do not move 1:Move
	private int gAnimAlphaFlag;
	private final int[] gAnimRotateFlag;
	private final int[] gAnimScaleFlag;
	private final int[] gAnimBounceFlag;

	private AnimationSet am;
	private boolean gAnimationRunningFlag;
	BounceInterpolator bi ;

    /*----------------------------------------------------------------------------------
	 * Game status parameters
	 */
	private final int[] gPersonPageStandIn;
    private int gThisCircleBigPlayer;

    //分數註冊
    private int [] gThisCircleThrowPage;
    private int [] gThisCircleThrowScore;
    
    private int gPlayer; 
    private boolean[] gPageDisplay;
	
	//---------------------------------------------------------------------------------------
	// Player Cards
	private final int[][] gPageNum;	//Player Cards
	/**
	 * Holds the last index of each hand, not its size, so every loop over a hand uses <=
	 * gPageOrder.
	 */
	private final int[] gPageOrder;	//固定為12
	
	private List<Integer>[] gTolCards ;
	private int[] gTolNum;									//累加分數並顯示
    private int gThisCircleFirstPlayer; // 本圈起始玩家
	
    private int gSpadeQStatus; //-1: nothing 
    private int gRectangleJStatus;	  
    private int gGameProcessDesc;								
									  
	//Vote Dialog
	private int gVoteDialogStatus;								
	
	//Game Flow 
	private ImageView[] gPage;								//卡片位置
	private int gPersonCardHeight;
	private int gPersonCardWidth;

	private int gWinner;
	private int gWinnerTransparentCard;		//1:enable
	
	private int gHaveFlower10Player;
	private int gHaveFullPlayer;
	private int gHaveFullHeartPlayer;
	
	private boolean gGameRefreshing;	//遊戲是否正在reflash狀態,true代表是
	
	private Handler handler;

    /**
	 * Purpose: 遊戲初期設定<br>
	 */
	private void pokerRestart() {
		gFirstOomError =true;
		
		// Deal with parameters
		if(PokerCard.gUserChooseCardStyle==0) { prizeCardStyleSingleProcess(null, 0, 0, false); } else {PokerCard.gUserCardStyle=PokerCard.gUserChooseCardStyle-1;}
		if(PokerCard.gUserChooseCardNum==0) { prizeCardNumSingleProcess(null, 0, 0, false); } else PokerCard.gUserCardNum=PokerCard.gUserChooseCardNum-1;
		if(PokerCard.gUserChooseCardType==0) { prizeCardTypeSingleProcess(null, 0, 0, false); } else {PokerCard.gUserCardType=PokerCard.gUserChooseCardType-1; CardTypeTraditionStyleNumSetup(); }

		// Card types 24 and above use the custom picture instead of a built-in back.
		if(PokerCard.gUserCardType >=24) {
			//自定義圖形圖形初值設定
            if(PokerCard.gCustomFileBitmap ==null) {
            	PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(),gPreferenceDB,gVersion,PokerCard.gCustomFileSeq);

            	//找不到圖形
            	if(PokerCard.gCustomFileBitmap ==null) {
            		// Resetting the choice to 0 lets the prize pick replace the missing custom
            		// picture.
            		PokerCard.gUserChooseCardType=0;
            		prizeCardTypeSingleProcess(null, 0, 0, false);
	        		baseModel.showDialog(this,null, getString(R.string.message_custom_not_found));
            	}
            }
          // The custom back is only loaded once a face picture exists and no back is cached yet.
          if(PokerCard.gCustomFileBitmap !=null) {
        	  if(PokerCard.gCardBackgroundBitmap == null)
        		  PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(),gPreferenceDB,gVersion,PokerCard.gCustomFileSeq);
          }          
		} else {
			PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(getBaseContext(), PokerCard.gUserCardType);
        }

    	//---------------------------------------------------------------------------------------
    	// Cards (the number of game players and hands are fixed to 4 and 13)
		if(PokerCard.gUserChooseFrontCanvas==0) { PokerCard.gUserFrontCanvas= (int)(Math.random() * 2.0); } else PokerCard.gUserFrontCanvas=PokerCard.gUserChooseFrontCanvas-1;
    	if(gCurrentScore <0) gCurrentScore=0;
    	
    	List<Integer> sa = new ArrayList<Integer>();
    	for(int FI=0;FI<52;FI++) {
	    	sa.add(FI);
	    	
	    	// Background
    		if(PokerCard.gUserCardType <24) {
    			gPage[FI].setImageBitmap(PokerCard.gCardBackgroundBitmap);
	    	} else {
	    		// Falls back to the custom face picture when no back picture could be loaded.
	    		if(PokerCard.gCardBackgroundBitmap!=null)
	    			gPage[FI].setImageBitmap(PokerCard.gCardBackgroundBitmap);
				else if(PokerCard.gCustomFileBitmap !=null) 
					gPage[FI].setImageBitmap(PokerCard.gCustomFileBitmap);
		    	
	    	}

			gPage[FI].setVisibility(View.VISIBLE);
			// false marks the card as face down; cards shown face up are set true below.
			gPageDisplay[FI]=false;
		}
	
    	for(int FJ=0;FJ<4;FJ++) {
	    	//裝入卡片並設定順序
			gPageOrder[FJ]=12;
		}
		
    	for(int FJ=0;FJ<4;FJ++) {
			for(int FI=0;FI<=gPageOrder[FJ];FI++) {
				// Draw without replacement: a random slot of the remaining list is taken and
				// removed, so no card is dealt twice, and 4 x 13 draws empty the 52-card list
				// exactly.
				int lZ=(int) (Math.random() * sa.size());
				gPageNum[FJ][FI]=sa.get(lZ);
				sa.remove(lZ);
	    	}
		}
		
    	// Hands are sorted before positioning, so screen order and z-order follow the sorted
    	// order.
    	for(int Zi=0;Zi<4;Zi++) {
    		SortUserPokerCards(Zi); 
    	}
		
    	
        //---------------------------------------------------------------------------------------
    	// player 1-4
    	gFace[0].setImageResource(R.drawable.person_face1);		// 遊戲第一人都是玩家
    	// Players 1 to 3 are hidden here; the starting player is turned back on further down.
    	for(int FI=1;FI<=3;FI++) { showOrHidePlayer(FI, false);	}
    	
    	for(int FJ=0;FJ<4;FJ++) {
			for(int FI=0;FI<=gPageOrder[FJ];FI++) {
				pageInitLocation(FJ, FI);
			}
		}
    	
    	//Show users' cards
		for(int FI=0;FI<=gPageOrder[0];FI++) {
			setViewPokerCardBitmap(gPage[gPageNum[0][FI]], gPageNum[0][FI]/13, gPageNum[0][FI]%13,false);		// Player 1
			gPageDisplay[gPageNum[0][FI]]=true;
		}
		
		//---------------------------------------------------------------------------------------
		// User defined - Lets you know what cards other people are holding
    	if(gWinnerTransparentCard==1 && !gOpaque) {
			for(int FJ=1;FJ<4;FJ++) {
				for(int FI=0;FI<=gPageOrder[FJ];FI++) {
					setViewPokerCardBitmap(gPage[gPageNum[FJ][FI]], gPageNum[FJ][FI]/13, gPageNum[FJ][FI]%13,false);
					gPageDisplay[gPageNum[FJ][FI]]=true;
				}
			}
		}
    	

        //---------------------------------------------------------------------------------------
		// Game status
        for(int FI=0;FI<13;FI++) gPersonPageStandIn[FI]=0;

        //---------------------------------------------------------------------------------------
		// Show title and disable the refresh button
		showTitle();
		fabRefresh.setEnabled(false);
	    
			// Any nonzero vote-dialog status is brought back to 1 for the new game.
			if(gVoteDialogStatus !=0) gVoteDialogStatus =1;
		playMusic(gMusicType);
		
		// 雪花
		if (se !=null) {
			// A view that already has a parent from an earlier restart makes addContentView throw;
			// the exception is ignored so the restart continues.
			try {
				addContentView(se,new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
			} catch (Exception e) {	}
		}
		
		// 櫻花
		if (sakuraView !=null) {
			try {
				addContentView(sakuraView,new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
			} catch (Exception e) { }
		}

		// Explosion Field locate on the top to replace prompt layout.
		gExplosionField = ExplosionField.attach2Window(this);
		
		//---------------------------------------------------------------------------------------	
		// player start to allocate card
		gAnimationRunningFlag=true;

        //---------------------------------------------------------------------------------------
		// Game status
		
    	for(int FI=0;FI<gTolCards.length;FI++) gTolCards[FI].clear();
    	// -1 means no player holds that card or role yet in the new game.
    	gHaveFullHeartPlayer=-1;
    	gHaveFullPlayer=-1;
    	gHaveFlower10Player=-1;
    	gSpadeQStatus=-1;
    	gSpadeQPromptView.setVisibility(View.GONE);
    	gRectangleJStatus=-1;
    	gRectangleJPromptView.setVisibility(View.GONE);
    	gThisCircleFirstPlayer=-1;
    	gFlower10PromptView.setVisibility(View.GONE);
    	gThisCircleBigPlayer=-1;
    	//分數註冊
    	for(int FI=0;FI<4;FI++) {
    		gThisCircleThrowPage[FI] = -1;
    		gThisCircleThrowScore[FI] = 0;
    		gTolNum[FI]=0;
    		gFaceTotalNumView[FI].setText("0");
    		gFaceTotalNumView[FI].setTextColor(Color.BLACK);
    	}

    	//---------------------------------------------------------------------------------------
		// Game daemon setting
    	//第二次以後遊戲從上次之贏家開始
    	int lS=0;	    		    	
    	// The first game, with gWinner at -1, starts with player 0; later games start with the
    	// last winner.
    	if (gWinner!=-1) {
    		// 最後的獲勝者
    		lS=gWinner;
    	}
    	gPlayer=lS;

    	showOrHidePlayer(lS,true);
    	
		// Keeps the button layout above the card views, which bringToFront reorders during
		// sorting.
		fabLayout.bringToFront();
		
	    //---------------------------------------------------------------------------------------
		gGameRefreshing = false;
		if(gWinner ==-1)  {
		    ShowPromptImage(R.drawable.draw_from_starter,"scale",null);						// Indicate the order information of card distribution, last game winner, etc.
		}else {
		    ShowPromptImage(R.drawable.draw_from_winner,"scale",null);
		}
		// Delay
		handler.postDelayed(new Runnable() {
			public void run() {
				gAnimationRunningFlag=false;
				CurrentPlayerPreProcess();
			}
		}, 1800);
}
    /**
	 * Function in the sidebar<br>
	 */

	private void sidebarInitial() {
        slideMenuLayout = (DrawerLayout) findViewById(R.id.slideMenuLayout);
        slideMenuLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {}

            @Override
            public void onDrawerStateChanged(int newState) {
                // The adapter is rebuilt when a closed drawer starts being dragged, so row
                // descriptions show the current settings.
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    if (!slideMenuLayout.isDrawerOpen(slideMenuList))
                        setSidebarAdapter();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {}

            @Override
            public void onDrawerClosed(View drawerView) {}
		});

		slideMenuList = (ListView) findViewById(R.id.slideMenuList);      
       // The drawer takes 88% of the screen width; for example, 1080 px gives 950 px.
       slideMenuList.getLayoutParams().width = (int)(gScreenWidth *0.88f);
       slideMenuList.setBackgroundResource(R.drawable.slide_menu_bg); 
       setSidebarAdapter();
       slideMenuList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long rowID) {
				if(slideMenuLayout.isDrawerOpen(slideMenuList))	{				// Close the Side Panel
					slideMenuLayout.closeDrawer(slideMenuList);
		        } 
				// Positions must match the row order built in setSidebarAdapter.
				switch (position) {
				case 0: myChooseCardResolution(); break;
				case 1:	prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag,25, GameRule.gDefinePictureUnlockScore, true); break;
				case 2: myChooseCardType(); break;
				case 3: myChooseCardStyle(); break;
				case 4: myChooseCardNum(); break;
				case 5: myChooseCardStyleFrontCanvas(); break;
				case 6: myDefinePlayer(); break;
				case 7: ShowLeaderboard(); break;
				case 8: myGameProcessDescDialog(); break;
				case 9: myWinnerTransparentCard(); break;
				case 10: myChooseClickAnimation(); break;
				case 11: myChooseCardAnimation(); break;
				case 12: myThrowSpeed(); break;
				case 13: myShowRefreshDialog(); break;				
				case 14: myBackupGameInfo(); break;
				case 15: baseModel.myViewAllApp(mainProgram.this,0); break;
				}
				}
		 });
	}

    /**
     * Builds four parallel lists with one entry per row; the index of each row is the position
     * handled in the click switch.
     */
    private void setSidebarAdapter() {
    	List<String> title = new ArrayList<String>();
    	List<String> desc = new ArrayList<String>();
    	List<Integer> icon = new ArrayList<Integer>();
    	List<Integer> favorites_icon = new ArrayList<Integer>();

		// Save all options together
		title.add(getString(R.string.menu_card_resolution));icon.add(R.drawable.menu_card_resolution);
			favorites_icon.add(R.drawable.favorites_hot);
			// High resolution adds an explanation line under its label.
			desc.add((PokerCard.gCardHighResolutionFlag)?getString(R.string.label_card_resolution_high) + "\n"+ getString(R.string.message_card_resolution_desc)
					:getString(R.string.label_card_resolution_low));
		title.add(getString(R.string.menu_card_type_custom_menu));icon.add(R.drawable.background_type_custom);
			// The custom row shows as unlocked when its flag is 1 or the app is paid.
			if((PokerCard.gCardTypeCustomFlag[0]==1) || gAppPayment) favorites_icon.add(R.drawable.favorites_hot);
			else favorites_icon.add(R.drawable.lock);
			desc.add(getString(R.string.label_pic_custom_desc));
		title.add(getString(R.string.menu_card_type));icon.add(R.drawable.menu_card_type);favorites_icon.add(R.drawable.favorites_hot);
			desc.add(getString(PokerCard.gUserChooseCardTypeStr[PokerCard.gUserChooseCardType]));
		title.add(getString(R.string.menu_card_style));	icon.add(R.drawable.menu_card_style);favorites_icon.add(R.drawable.favorites_hot);
			desc.add(getString(PokerCard.gUserChooseCardStyleStr[PokerCard.gUserChooseCardStyle]));
		title.add(getString(R.string.menu_card_num));icon.add(R.drawable.menu_card_num);favorites_icon.add(R.drawable.favorites_hot);
			desc.add(getString(PokerCard.gUserChooseCardNumStr[PokerCard.gUserChooseCardNum]));
		//--------------------------------------------------------------------------------------------------------------------------
		title.add(getString(R.string.menu_card_front));	icon.add(R.drawable.menu_card_front_canvas);favorites_icon.add(0);
			desc.add(getString(PokerCard.gUserChooseFrontCanvasStr[PokerCard.gUserChooseFrontCanvas]));

		title.add(getString(R.string.title_change_pepple));	icon.add(R.drawable.play_icon);favorites_icon.add(R.drawable.favorites_hot);
			desc.add(getString(R.string.title_change_pepple_desc));

		title.add(getString(R.string.label_world_leaderboard));	icon.add(R.drawable.ic_insert_chart_red);favorites_icon.add(0);
			desc.add(getString(R.string.message_play_services_connecting_desc));

		//--------------------------------------------------------------------------------------------------------------------------		
		title.add(getString(R.string.label_game_process_desc));	icon.add(R.drawable.view_detailed);favorites_icon.add(0);
			if(gGameProcessDesc ==0) desc.add(getString(R.string.label_game_process_desc_0));
			else if(gGameProcessDesc ==1) desc.add(getString(R.string.label_game_process_desc_1));
			else if(gGameProcessDesc ==2) desc.add(getString(R.string.label_game_process_desc_2));

		//--------------------------------------------------------------------------------------------------------------------------
		title.add(getString(R.string.winner_transparent_card));icon.add(R.drawable.winner_transparent_card);favorites_icon.add(0);
			desc.add((gWinnerTransparentCard==1)?getString(R.string.button_enable):getString(R.string.button_disable));

		title.add(getString(R.string.menu_click_anim));icon.add(R.drawable.hand_smudge);favorites_icon.add(0);
			desc.add(getString(gUserChooseClickAnimationTypeStr[gUserChooseClickAnimationType]));
			
		title.add(getString(R.string.menu_card_anim));icon.add(R.drawable.run);favorites_icon.add(0);
			desc.add(((gAnimAlphaFlag==1)? (getString(R.string.menu_card_anim_alpha) + " ") : ("")) +
			((gAnimRotateFlag[1]==1)? (getString(R.string.menu_card_anim_rotate) + " ") : ("")) +
			 ((gAnimMoveFlag[1]==1)? (getString(R.string.menu_card_anim_move) + " ") : ("")) + 
			 ((gAnimScaleFlag[1]==1)? (getString(R.string.menu_card_anim_scale) + " ") : ("")) +
			 ((gAnimBounceFlag[1]==1)? (getString(R.string.menu_card_anim_bounce) + " ") : ("")) 			
			 );
			
		title.add(getString(R.string.menu_speed));icon.add(R.drawable.throw_speed);favorites_icon.add(0);
			// The speed is stored in milliseconds; for example, 500 shows as "0.5".
			desc.add(((float)gThrowSpeed / 1000)+ " " + getString(R.string.label_speed_second));

		//--------------------------------------------------------------
		title.add(getString(R.string.label_restart_dialog));icon.add(R.drawable.menu_show_refresh_dialog);favorites_icon.add(0);
			desc.add(getString(((gVoteDialogStatus !=0)?(R.string.label_restart_dialog_yes):(R.string.label_restart_dialog_no))));
			
		title.add(getString(R.string.label_backup_game));icon.add(R.drawable.ic_save_blue);favorites_icon.add(0);
			desc.add(getString(R.string.label_backup_game_desc2));

		title.add(getString(R.string.menu_view_all_app));
		icon.add(android.R.drawable.sym_def_app_icon);
		favorites_icon.add(0);
		desc.add("");

		// Unpaid builds get a blank trailing row; its position has no case in the click switch, so
		// tapping it does nothing.
		if (!gAppPayment) {
			title.add("");
			icon.add(0);
			favorites_icon.add(0);
			desc.add("");
		}
		slideMenuList.setAdapter(new SidebarListAdapter(this,title, desc, icon,favorites_icon));
    }

    /**
	 *Purpose: Sorting user cards<br>
     * @param pPlayer: Player numbers <br>
	 */
	private void SortUserPokerCards(int pPlayer) {
		// Exchange sort, ascending by suit and then by point. A later card is swapped forward
		// whenever it ranks lower than the one at FI.
		for(int FI=0;FI<=gPageOrder[pPlayer];FI++) {
    		for(int FJ=FI+1;FJ<=gPageOrder[pPlayer];FJ++) {
				int lCardI=gPageNum[pPlayer][FI];
				int lCardJ=gPageNum[pPlayer][FJ];
				int lTypeI=lCardI/13;
				int lTypeJ=lCardJ/13;
				int lPointI=lCardI%13;
				int lPointJ=lCardJ%13; 

				// Point 0 (ace) counts as 13 so that it sorts last
				if(lPointI ==0) lPointI=13;	
				if(lPointJ ==0) lPointJ=13;	
					
				// Compare suits first
				if(lTypeJ <lTypeI) {gPageNum[pPlayer][FJ]=lCardI; gPageNum[pPlayer][FI]=lCardJ;}
				else if (lTypeJ ==lTypeI) {				// Same suit, so compare the point values
					if(lPointJ <lPointI) {gPageNum[pPlayer][FJ]=lCardI; gPageNum[pPlayer][FI]=lCardJ;}
				}
			}
		}	
	
		// 依排序順序置前
		for(int FI=0;FI<=gPageOrder[pPlayer];FI++) {			
			// Raising the views in sorted order leaves each later card drawn over the earlier
			// ones, with the last card on top.
			gPage[gPageNum[pPlayer][FI]].bringToFront();
		}

	}


	/**
	 * Purpose: 設定卡片位置並建立發牌動畫<br>
	 */
	private void AnimationInitial(
			int pAnimationTime, 
			View pView,
			int pFromXDelta,
			int pFromYDelta,
			int pToXDelta,
			int pToYDelta
			) {
		// The view is placed at its final position first; the move animation then starts from an
		// offset back toward the origin.
		pView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth,gPersonCardHeight,pToXDelta, pToYDelta));
        // false keeps each child's own interpolator, so bounce applies only to the children given
        // one.
        am = new AnimationSet(false);  // Animation diagram collection classes

        if(gAnimAlphaFlag==1) {     
        	AlphaAnimation aa = new AlphaAnimation(0, 1);
        	am.addAnimation(aa);
        }
		
		//旋轉
		if(gAnimRotateFlag[1]==1) {
			//Rotate animation effect
			RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,   Animation.RELATIVE_TO_SELF, 0.5f);
			// Bounce is added only to animations that are themselves on; fading never bounces.
			if(gAnimBounceFlag[1]==1) ra.setInterpolator(bi);
			am.addAnimation(ra);
		}
        //Move animation
		if(gAnimMoveFlag[1]==1) {
			// Offsets are relative to the final position: from x 100 to x 400 starts at -300 and
			// ends at 0.
			TranslateAnimation ta = new TranslateAnimation(pFromXDelta-pToXDelta ,0, pFromYDelta-pToYDelta , 0);
			if(gAnimBounceFlag[1]==1) ta.setInterpolator(bi);
			am.addAnimation(ta);
		}
		
		if(gAnimScaleFlag[1]==1){
			ScaleAnimation sa = new ScaleAnimation(0.5f, 1.0f,0.5f,1.0f,
					Animation.RELATIVE_TO_SELF,0.5f,  
					Animation.RELATIVE_TO_SELF,0.5f);   
			if(gAnimBounceFlag[1]==1) sa.setInterpolator(bi);
			am.addAnimation(sa);
		}
        
        // Set after the children are added, so the duration covers every child in the set.
        am.setDuration(pAnimationTime);
        am.setRepeatCount(0);
	}
}
