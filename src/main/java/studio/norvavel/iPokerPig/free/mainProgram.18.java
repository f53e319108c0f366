package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import java.util.HashMap;
import java.util.List;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener, DialogInterface.OnCancelListener, Animation.AnimationListener {
	private RelativeLayout ll, mainLayout;
	private ContextThemeWrapper cts;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private AlertDialog ad;
	private View gVoteDialogView;
	private RewardedAd mRewardedAd;
	private ProgressDialog gAdsLoadingProgressDialog;
	private InterstitialAd mInterstitialAd;
	private boolean gAppTestMode, gGameRefreshing, gShowAdsAfterLoadedFlag;
	private int  gAddScore, gThisCircleScoreSummery, gPlayer, gThisCircleFirstPlayer, gThisCircleBigPlayer, gSpadeQStatus, gRectangleJStatus,
             gAdMobRewardNum, gAdMobRewardTotalCnt, gHaveFlower10Player,
             gAnimationOnCardNum, gCurrentScore, gMaxScore, gHaveFullHeartPlayer, gHaveFullPlayer, gGameProcessDesc, gThrowSpeed, gSoundEnable;
	private String gAdMobRewardKeyword, gAnimationOnMethod;
	/**
	 * This is a one-element array, so the anonymous callbacks can change its value while the field
	 * stays final.
	 */
	private final boolean[] gAskCloseFlag = {true};
	private int[] gTolNum, gThisCircleThrowScore, gThisCircleThrowPage, gPlayerSayId, gGameProcessDescSpeed;
	private final int[] gPageOrder, gPersonPageStandIn;
	private ImageView[] gPage, gFace;
	private List<Integer>[] gTolCards;
	private ImageView gPromptImage, gRedShowImage, gSpadeQPromptView, gRectangleJPromptView, gFlower10PromptView;

	private boolean gAnimationRunningFlag;
	private TextView gTvAddScore,  gTvNewScore, gThisCircleScoreInfoView;
    private FloatingActionMenu  fabMenu;
    private FloatingActionButton fabSetup,fabMusic,fabRefresh,fabHelp;
    private ImageView gRewardImage;
    private boolean[] gVote;
    private DrawerLayout slideMenuLayout;
    private ListView slideMenuList;
    private int gBackgroundType;
    private final int[] gBackgroundAlpha;
    private final int[] gBackgroundAlphaMarkColor;
    @Override
	public void onClick(View v){
		if(v==fabSetup){
            fabMenu.close(true);
            if(slideMenuLayout.isDrawerOpen(slideMenuList))
                slideMenuLayout.closeDrawer(slideMenuList);
            else {
                setSidebarAdapter();
                slideMenuLayout.openDrawer(slideMenuList);
            }
        } else if(v==fabMusic){
            fabMenu.close(true);
            changeMusicDialog();
		} else if(v==fabRefresh){
            fabMenu.close(true);
            refreshVoteProcess();
        } else if(v==fabHelp){
            fabMenu.close(true);
            gameRuleSetup(false);
        } else if(v==gRedShowImage){
            ShowRedCardsInformation();
        } else if(v==gSpadeQPromptView) {
            if(gSoundEnable==1)
                soundPool.play(soundPoolMap.get(2), 1, 1, 0, 0, 1);
        } else if(v==gRectangleJPromptView) {
            if(gSoundEnable==1)
                soundPool.play(soundPoolMap.get(3), 1, 1, 0, 0, 1);
        } else if(v==gFlower10PromptView) {
            if(gSoundEnable==1)
                soundPool.play(soundPoolMap.get(4), 1, 1, 0, 0, 1);
        } else {
            // Every other view that uses this listener is cast to ImageView and handled as a card.
            personPlay((ImageView) v);
        }
	}

    @Override
    public void onCancel(DialogInterface arg0) {
        // Cancelling the dialog continues the circle by moving the cards to the winner.
        allCardsToBigger();
    }

	@Override
	public void onAnimationStart(Animation animation) {
		// One listener serves every animation, so gAnimationOnMethod must be set before each
		// animation starts. Only the throw and the pig/sheep animations mark
		// gAnimationRunningFlag.
		if(gAnimationOnMethod.equals("throwPage")){
			gAnimationRunningFlag=true;
			if(gSoundEnable==1)
				soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
		} else if(gAnimationOnMethod.equals("allCardsToBigger")){
		} else if(gAnimationOnMethod.equals("addThisCircleSummaryToUser")){
		} else if(gAnimationOnMethod.equals("showPigAndSheepChangeAnimation")){
			gAnimationRunningFlag=true;
			if(gSoundEnable==1)
				soundPool.play(soundPoolMap.get(5), 1, 1, 0, 0, 1);
		}
	}

	private Handler handler;
	@Override
	public void onAnimationEnd(Animation animation) {
		if(gAnimationOnMethod.equals("throwPage")){
			try{Thread.sleep(gThrowSpeed);}catch(Exception e){/**/}
			gAnimationRunningFlag=false;
			throwPageAfter(gAnimationOnCardNum);
		} else if(gAnimationOnMethod.equals("allCardsToBigger")){
			// A card that scored zero is not added to the winner's pile, but its view is still
			// hidden below.
			if(gThisCircleThrowScore[gPlayer]!=0){
				gTolCards[gThisCircleBigPlayer].add(gThisCircleThrowPage[gPlayer]);
				if(gThisCircleThrowPage[gPlayer] == 50)
                    gSpadeQStatus = 1;
				else if(gThisCircleThrowPage[gPlayer] == 23)
                    gRectangleJStatus = 1;
			}
			gPage[gThisCircleThrowPage[gPlayer]].setVisibility(View.GONE);
			showCardScore(gPlayer);
            // The cards move one player at a time, each step delayed by
            // gGameProcessDescSpeed[gGameProcessDesc]. The index wraps from 3 back to 0, and the
            // chain stops when it comes back to gThisCircleBigPlayer. For example, with a big
            // player of 1 and gPlayer at 2, the cards of 2, 3 and 0 are moved, then reaching 1
            // shows the circle total and schedules the summary.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gPlayer++;
                    if(gPlayer==4)
                        gPlayer=0;
                    if(gPlayer!=gThisCircleBigPlayer){
                        whoCardsToBigger(gPlayer);
                    } else {
                        showCardScore(-1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addThisCircleSummaryToUser();
                            }
                        }, gGameProcessDescSpeed[gGameProcessDesc]);
                    }
                }
            }, gGameProcessDescSpeed[gGameProcessDesc]);
		} else if(gAnimationOnMethod.equals("addThisCircleSummaryToUser")){
			gThisCircleScoreInfoView.setVisibility(View.GONE);
            gTolNum[gThisCircleBigPlayer]+=gThisCircleScoreSummery;
            boolean gHaveFlower10PlayerTmp=false;
            for(int tmpPagetoCard:gTolCards[gThisCircleBigPlayer]){
                // If page 9 is in the winner's pile, the winner is recorded as
                // gHaveFlower10Player. This value is kept across circles.
                if(tmpPagetoCard==9){   //取得10號梅花
                    gHaveFlower10Player=gThisCircleBigPlayer;
                    gHaveFlower10PlayerTmp=true;
                }
            }
            showPlayeScoreText(gThisCircleBigPlayer,gHaveFlower10PlayerTmp);
            showUserFace();
            // remember the previous state to detect a change in this circle
            int tmpOldFullHeartPlayer=gHaveFullHeartPlayer;
            if(gHaveFullHeartPlayer==-1)
                gHaveFullHeartPlayer=getFullHeartPlayer();
            int tmpOldFullPlayer=gHaveFullPlayer;
            // A full player is only searched for after a full-heart player exists.
            if(gHaveFullPlayer==-1&&gHaveFullHeartPlayer!=-1)
                gHaveFullPlayer=getFullPlayer(gHaveFullHeartPlayer);
			gPlayer=gThisCircleBigPlayer;
			// The circle winner leads the next circle. All per-circle state is reset before the
			// next player starts.
			gThisCircleFirstPlayer = gThisCircleBigPlayer= -1;
			for(int loop1=0;loop1<gThisCircleThrowPage.length;loop1++) {
                gThisCircleThrowPage[loop1] = -1;
                gThisCircleThrowScore[loop1] = 0;
            }
            for(int loop1=0;loop1<gPersonPageStandIn.length;loop1++) {
                gPersonPageStandIn[loop1] = 0;
            }
			gAnimationRunningFlag=false;
            // The game continues normally only when neither holder changed. A change plays the
            // rotate animation, and its end branch rescores everyone before the game continues.
            if(gHaveFullHeartPlayer==tmpOldFullHeartPlayer&&gHaveFullPlayer==tmpOldFullPlayer){
                // A negative gPageOrder entry for the leading player ends the game instead of
                // starting another circle.
                if(gPageOrder[gPlayer]>=0)
                    CurrentPlayerPreProcess();
                else
                    gameOver();
            } else {
                // The get_full image takes precedence when the full player changed in the same
                // circle as the full-heart player.
                ShowPromptImage((gHaveFullPlayer!=tmpOldFullPlayer?R.drawable.get_full:R.drawable.pig_sheep_change),"rotate","showPigAndSheepChangeAnimation");
            }
		} else if(gAnimationOnMethod.equals("ShowPromptImage_scale")){
			try{Thread.sleep(1000);}catch(Exception e){}
			gPromptImage.setVisibility(View.GONE);
		} else if(gAnimationOnMethod.equals("ShowPromptImage_move")){
			try{Thread.sleep(1000);}catch(Exception e){}
			gPromptImage.setVisibility(View.GONE);
		} else if(gAnimationOnMethod.equals("showPigAndSheepChangeAnimation")){
			try{Thread.sleep(1500);}catch(Exception e){}
			gPromptImage.setVisibility(View.GONE);
			boolean gHaveFlower10PlayerTmp;
			// Totals are rebuilt from every collected card, because card values depend on whether
			// a full or full-heart holder exists. A -2000 score from getCardScore counts as 0 in
			// this total.
			for(int loop1=0;loop1<4;loop1++){
                gTolNum[loop1]=0;
                gHaveFlower10PlayerTmp=false;
                for(int tmpPagetoCard:gTolCards[loop1]){
                    int tmpScoreGain = getCardScore(tmpPagetoCard,gHaveFullPlayer!=-1,gHaveFullHeartPlayer!=-1);
                    gTolNum[loop1]+=(tmpScoreGain==-2000?0:tmpScoreGain);
                    if(tmpPagetoCard==9)   //取得10號梅花
                        gHaveFlower10PlayerTmp=true;
                }
                showPlayeScoreText(loop1,gHaveFlower10PlayerTmp);
            }
            // Face 3 is shown only when player 0 holds neither role.
            if(gHaveFullHeartPlayer!=0&&gHaveFullPlayer!=0)
                gFace[0].setImageResource(R.drawable.person_face3);
            else
                gFace[0].setImageResource(R.drawable.person_face5);
            gAnimationRunningFlag=false;
            if(gPageOrder[gPlayer]>=0)
                CurrentPlayerPreProcess();
            else
                gameOver();
		}
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		/**/
	}
	private void addAdMobRewardedVideoAd(){
        // The reward ad unit id is read from resources once, on first use.
        if(gAdMobRewardKeyword==null)
            gAdMobRewardKeyword=getString(R.string.ads_reward_keyword);
	}
	private void OpenAskShowRewardDialog(){
        // In test mode no reward ad is requested.
        if(gAppTestMode)
            return;
        if(!Network.checkNetworkStatus((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))){
            // When offline, the message depends on whether gAddScore is negative.
            baseModel.showDialog(cts,getString(R.string.dialog_title_info),getString(gAddScore>=0?R.string.message_network_offline_reward:R.string.message_network_offline_reward_0));
            return;
        }
		loadRewardedVideoAd();
	}
	private void loadRewardedVideoAd(){
		// The reward amount is reset here, so closing the ad without earning a reward leaves 0.
		// The dismiss handler then shows the "not finished" message.
		gAdMobRewardNum=0;
		gAdsLoadingProgressDialog = ProgressDialog.show(cts,getString(R.string.label_reawrd_progress_title),getString(R.string.label_reawrd_progress_loading), true,false);
		Bundle extras = new Bundle();
		// This requests that ads be limited to the "T" content rating.
		extras.putString("max_ad_content_rating", "T");
		AdRequest adRequest= new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		RewardedAd.load(this,gAdMobRewardKeyword,adRequest, new RewardedAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// Handle the error.
				mRewardedAd = null;
				gAdsLoadingProgressDialog.dismiss();
				baseModel.showDialog(cts,getString(R.string.dialog_title_info),getString(R.string.message_reawrd_load_failure));
			}
			@Override
			public void onAdLoaded(RewardedAd ad) {
				mRewardedAd = ad;
				gAdsLoadingProgressDialog.dismiss();
				if (mRewardedAd != null) {
					mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
						@Override
						public void onAdShowedFullScreenContent() {
							// Called when ad is shown.
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							// Called when ad fails to show.
							mRewardedAd = null;
						}
						@Override
						public void onAdDismissedFullScreenContent() {
							// Called when ad is dismissed.
							mRewardedAd = null;
							// onUserEarnedReward sets gAdMobRewardNum before the ad is dismissed,
							// so a positive value means the reward was earned.
							if(gAdMobRewardNum>0)
								afterRewardViewedProcess();
							else
								baseModel.showDialog(cts,getString(R.string.dialog_title_info),getString(R.string.message_reawrd_no_finish));
						}

						@Override
						public void onAdClicked() {
						}

						@Override
						public void onAdImpression() {
						}
					});
					mRewardedAd.show(mainProgram.this, new OnUserEarnedRewardListener() {
						@Override
						public void onUserEarnedReward(RewardItem rewardItem) {
							// Handle the reward.
							gAdMobRewardNum=rewardItem.getAmount();
						}
					});
				}
			}			
		});
	}
	private void afterRewardViewedProcess(){
	    gAdMobRewardTotalCnt++;
		if(gSoundEnable==1)
            soundPool.play(soundPoolMap.get(6), 1, 1, 0, 0, 1);
        // A non-negative gAddScore is added once more, while the label shows double. For example,
        // gAddScore 30 and score 100 give 130 and the label shows 60. A negative gAddScore is
        // subtracted instead, so -20 on 80 gives 100 and the label shows 0.
        if(gAddScore>=0){
            gCurrentScore+=gAddScore;
            if(gCurrentScore>gMaxScore)
                gMaxScore=gCurrentScore;
            // gMaxScore only rises, to follow gCurrentScore.
            gTvAddScore.setText(""+(gAddScore*2));
            gTvNewScore.setText(""+gCurrentScore);
        } else {
            gCurrentScore-=gAddScore;
            gTvAddScore.setText("0");
            gTvNewScore.setText(""+gCurrentScore);
        }

        if(gRewardImage!=null)
            gRewardImage.setVisibility(View.GONE);
		savePreference();
	}
	private void loadInterstitialAd(boolean pShow){
		// With pShow false the ad is only loaded and kept; onAdLoaded shows it only when this flag
		// is set.
		gShowAdsAfterLoadedFlag = pShow;
		if(gShowAdsAfterLoadedFlag){
			gAdsLoadingProgressDialog = ProgressDialog.show(cts,getString(R.string.label_interstitial_progress_title),Html.fromHtml(getString(R.string.label_interstitial_progress_loading)), true,false);
		}
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this,getString(R.string.ads_interstitial_keyword), adRequest,new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				mInterstitialAd = interstitialAd;
				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() {
						// Called when fullscreen content is shown.
						if(MyMusic.mp!=null && MyMusic.mp.isPlaying())
							MyMusic.mp.pause();
						MyMusic.gAllowCheckMusicFlag = false;
						// The activity finishes as soon as the ad is shown, fails to show, or
						// fails to load. Music is only restarted on dismissal.
						GameOverProcessAfterShowAds();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when fullscreen content failed to show.
						mInterstitialAd = null;
						GameOverProcessAfterShowAds();
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						mInterstitialAd = null;
						if(MyMusic.mp!=null)
							MyMusic.mp.start();
					}

					@Override
					public void onAdClicked() {
					}

					@Override
					public void onAdImpression() {
					}
				});
				if(gShowAdsAfterLoadedFlag) {
					if(gAdsLoadingProgressDialog!=null)
						gAdsLoadingProgressDialog.dismiss();
					mInterstitialAd.show(mainProgram.this);
				}
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// Handle the error
				mInterstitialAd = null;
				if(gAdsLoadingProgressDialog!=null)
					gAdsLoadingProgressDialog.dismiss();
				GameOverProcessAfterShowAds();
			}
		});
	}
	private void GameOverProcessAfterShowAds(){
			// The flag is cleared before finish().
			gAskCloseFlag[0]=false;
			finish();
	}
	private void PersonVoicePlayCompleteProcess(){
	}
	private void PlayerOnClickEvent(){
	}
	private void addToolbarLayoutOnAdMob(ViewGroup pGroup){
	}
    private void changeBackgroundType(final int pBackgroundType,final boolean pDialogShow){
	    gBackgroundType=pBackgroundType;
        WallpaperProcess.changeBackgroundType(this,ll,gBackgroundType,gBackgroundAlpha,gBackgroundAlphaMarkColor,pDialogShow,false);
    }

    private class refreshVoteProcessAsyncTask extends AsyncTask<Integer, Integer, String>
    {

        @Override
        protected void onPreExecute() {
            /* 開始執行工具*/
            int[] gAngryTextView = {
                    R.string.label_refresh_angry1,
                    R.string.label_refresh_angry2,
                    R.string.label_refresh_angry3,
                    R.string.label_refresh_angry4,
                    R.string.label_refresh_angry5,
                    R.string.label_refresh_angry6,
                    R.string.label_refresh_angry7,
                    R.string.label_refresh_angry8,
                    R.string.label_refresh_angry9,
                    R.string.label_refresh_angry10,
                    R.string.label_refresh_angry11,
                    R.string.label_refresh_angry12,
            };
            String tmppMsg;
            // Only players whose vote is false get a random complaint. Math.random() is below 1,
            // so the index is always within 0 to 11.
            for(int loop1=0;loop1<gVote.length;loop1++){
                if(!gVote[loop1]){
                    tmppMsg=getString(gAngryTextView[(int)(Math.random()*12)]);
                    TextView tmpView = (TextView) gVoteDialogView.findViewById(gPlayerSayId[loop1]);
                    tmpView.setText(tmppMsg);
                }
            }
            System.gc();
            // gGameRefreshing lets only one restart task start, however often the refresh is
            // triggered.
            if(!gGameRefreshing){
                gGameRefreshing=true;
                String message = getString(R.string.label_restart);
                (new myRestartAsyncTask(mainProgram.this,message)).execute();
            }
        }
        @Override
        protected String doInBackground(final Integer... progress) {
            //防止執行太快, 睡一下
            try {Thread.sleep(250);} catch (InterruptedException e) {/**/}
            return null;
        }
        @Override
        protected void onPostExecute(final String result)
        {
            // The vote dialog is closed only after the short background sleep.
            ad.dismiss();
            if(gSoundEnable==1)
                soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
        }
    }
    private class myRestartAsyncTask extends WaitingDialog {
        public myRestartAsyncTask(Activity activity, String message){
            super(activity, message);
        }
        @Override
        protected String doInBackground(final String... arg0) {
            // The restart work runs in onProgressUpdate so that setContentView and the view
            // changes happen on the main thread, not in the background.
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(final String... values) {
            System.gc();
            // The layout is set first, so pokerRestart and addAdMobLayout work on the restored
            // mainLayout.
            setContentView(mainLayout);
            pokerRestart();
            addAdMobLayout();
        }
    }
}
