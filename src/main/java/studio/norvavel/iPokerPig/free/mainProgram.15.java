package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import studio.norvavel.iPokerPig.free.poker.GameRule;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.view.ViewProcess;

public class mainProgram extends Activity implements View.OnClickListener, DialogInterface.OnCancelListener, Animation.AnimationListener{
	//Global Variables
	private TextView gTvAddScore, gTvNewScore;
	private ImageView gPage[];
	private ImageView gRewardImage;
	private boolean gOpaque;
	private int gCurrentScore,gAddScore;
	private int gStartScore,gMaxScore;
	private String gAppName = null,gPreferenceDB = null,gAdMobKeyword = null;
	private boolean gPlayerVoiceFlag, gAppTestMode,gAppPayment;
	private int gAdMobNotShowScore,gVersion = 1,gAvailableHeight,gTitleHeight;
	private float px = 1,pxW = 1,pxH = 1;
	private int gMusicType,gSwitchAnimator,gScreenWidth,gPersonCardWidth,gPersonCardHeight;
	private int gSoundEnable,g_time=0,gAdsCoverType;
	private Bitmap gFaceBitmap[];
	private int gWinner,gHaveFullPlayer,gHaveFullHeartPlayer,gHaveFlower10Player;
	private List<Integer> [] gTolCards;
	private int[] gTolNum;
	private String[] gPlayerName;
	private boolean gGameRefreshing;

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;

	//Define Background parameter type and value
	private int gBackgroundType,gSnowEnable,gSnowAutoStartYear,gChineseNewYearAutoStartYear;
	private final int[] gBackgroundAlpha;
	private final int[] gBackgroundAlphaMarkColor;



	private class myRestartAsyncTask extends WaitingDialog {
		public myRestartAsyncTask(Activity activity, String message) {
			super(activity, message);
		}

		@Override
		protected String doInBackground(String... params) {
            // The background step only publishes progress, and the rebuild runs in
            // onProgressUpdate.
            publishProgress();
			return null;
		}
		@Override
		protected void onProgressUpdate(String... values) {
			System.gc();
			// setContentView replaces the overlays added by gameOver before the game restarts.
			setContentView(mainLayout);	//add game pattern to activity

			//Start restart prog.
			pokerRestart();

	 		//add AdMob
			addAdMobLayout();

		}
	}

	private void gameOver(){
		int i,j;
        String s;
		// All 52 cards are hidden so they do not show through the result overlay.
		for(i=0;i<52;i++) gPage[i].setVisibility(View.GONE);

		LinearLayout oa= new LinearLayout(this);
		oa.setBackgroundColor(0xf5ffffff);
		oa.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout mainLayout=new RelativeLayout(this);
		LinearLayout oa3=new LinearLayout(this);
		oa3.setOrientation(LinearLayout.VERTICAL);

		// Text and icon sizes come from the card width. For example, width 100 gives 25, 43 and
		// 87.
		int tolWidth=(int)(gPersonCardWidth/4.0);
		int gTextH=(int)(tolWidth*1.75),gIconH=(int)(tolWidth*3.5),mTop=(int)(pxH*60);
        ImageView personimage[]=new ImageView[4];
        TextView textView[]=new TextView[5];

		for(i=0;i<4;i++)
		Collections.sort(gTolCards[i], new Comparator<Integer>() {
			@Override
			public int compare(Integer integer, Integer integer2) {
				int a1=integer/13,n1=integer%13,a2=integer2/13,n2=integer2%13;
				n1 = (n1==0)? 13:n1;
				n2 = (n2==0)? 13:n2;
							if(a2<a1
										||((a1==a2)&&(n2<n1))) {return -1;}
				return 0;
			}
		});

		//Select full
		if(gHaveFullHeartPlayer == -1) gHaveFullHeartPlayer = getFullHeartPlayer();
		if(gHaveFullPlayer == -1) gHaveFullPlayer = getFullPlayer(gHaveFullHeartPlayer);
		if(gHaveFlower10Player == -1) gHaveFlower10Player = getFlower10Player();

		//Calculate
		if(gHaveFullHeartPlayer != -1 || gHaveFullPlayer != -1)
			for(int n = 0; n < 4; n++)
			{
				gTolNum[n] = 0;
				for(Integer k:gTolCards[n])
				{
					int r = getCardScore(k, (gHaveFullPlayer != -1), (gHaveFullHeartPlayer != -1));
					gTolNum[n] += (r == -2000)? 0: r;
				}
			}

		//Calculate Flower 10: doubled if other cards were taken, 50 if it is the only card
		Iterator<Integer> it = gTolCards[gHaveFlower10Player].iterator();
		// A player holding only card 9 scores a flat 50, and so does a player with an empty list.
		// Holding any other card doubles that player's total. gHaveFlower10Player must be 0..3
		// here, because -1 would throw.
		while(true)
		{
			if(!it.hasNext())
			{
				gTolNum[gHaveFlower10Player] = 50;
				break;
			}
			if(it.next() != 9)
			{
				gTolNum[gHaveFlower10Player] *= 2;
				break;
			}
		}

		//Get Winner
		gWinner=0;
		int w = -9999,l = 9999;
		int limit = 3;
		// Scanning from 3 down to 0 with >= lets the lower index win a tie. With the strict < for
		// the lowest score, the higher index keeps a tied lowest place. limit ends as that lowest
		// scorer, and player 0 gets face3 when limit is 0.
		for(int n = limit; n >= 0; n--)			//Fact:In-lower is first
		{
			if(gTolNum[n] >= w)			//>= : more than 2 people have the same score, the one who in lower is win
			{
				gWinner = n;
				w = gTolNum[n];
			}
			if(gTolNum[n]<l)
            {
                l= gTolNum[n];
                limit=n;
            }
		}

		TextView w0=new TextView(this);
		w0.setText(getString(R.string.label_click_and_show_score));
		w0.setTextSize(TypedValue.COMPLEX_UNIT_PX,tolWidth);
        w0.setTextColor(0xff888888);
		mainLayout.addView(w0, ViewProcess.setRelativeLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,mTop,(int)(20*pxW),(int)(pxH*10)));
        // Rows list players 1, 2, 3 and then player 0. The click listeners below must follow the
        // same order.
        int index[]={1,2,3,0};

		for(i=0;i<4;i++){
            personimage[index[i]]=new ImageView(this);
            //set Face Image
		    if (index[i] > 0) {
				personimage[index[i]].setImageBitmap(gFaceBitmap[index[i]]);
			} else {
				personimage[index[i]].setImageResource(R.drawable.person_face1);
				if (limit == 0) {
					personimage[index[i]].setImageResource(R.drawable.person_face3);
				}
				if (gWinner == 0) {
					personimage[index[i]].setImageResource(R.drawable.person_face6);
					gOpaque = false;
				} else gOpaque = true;
			}
			mainLayout.addView(personimage[index[i]],ViewProcess.setRelativeLayoutParams(gPersonCardWidth,gPersonCardWidth,(int)(20*pxW),(int)(mTop+pxH*10+i*(pxH*10+gPersonCardHeight))));

			textView[i] =new TextView(this);
			textView[i].setGravity(Gravity.CENTER_VERTICAL);
			textView[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, gTextH);

            s = ""+gTolNum[index[i]];
			// The full-player label replaces the full-heart and flower-10 labels.
			if(index[i] == gHaveFullPlayer)
				s += " ("+getString(R.string.label_full_func)+")";
			else
			{
				if(index[i] == gHaveFullHeartPlayer)
					s += " ("+getString(R.string.label_full_heart_func)+"、"+getString(R.string.label_change_color_func)+")";
				if(index[i] == gHaveFlower10Player)
					s += " ("+getString(R.string.label_flower_10_func)+")";
			}
			textView[i].setText(s);

			if(gTolNum[index[i]]>=0) textView[i].setTextColor(0xff000000);
			else textView[i].setTextColor(0xffff0000);
			textView[i].setPadding((int)(40*pxW),0,0,0);

			mainLayout.addView(textView[i],ViewProcess.setRelativeLayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,gPersonCardWidth,(int)(20*pxW+gPersonCardWidth),
					(int)(mTop+pxH*10+i*(pxH*10+gPersonCardHeight))));
		}

		textView[0].setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v){showPlayerScoreAndCountDialog(1);}
		});
		textView[1].setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v){showPlayerScoreAndCountDialog(2);}
		});
		textView[2].setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v){showPlayerScoreAndCountDialog(3);}
		});
		textView[3].setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v){showPlayerScoreAndCountDialog(0);}
		});

		oa.addView(mainLayout);

		textView[4]=new TextView(this);
		textView[4].setPadding(0,(int)(20*pxH),0,(int)(20*pxH));
        textView[4].setTextSize(TypedValue.COMPLEX_UNIT_PX,gTextH);
		textView[4].setTextColor((gWinner==0)?0xff0000ff:0xffff0000);
		textView[4].setText(getString(R.string.winner)+": "+((gWinner!=0)? gPlayerName[gWinner]: getString(R.string.me)));
		oa3.addView(textView[4]);

		gAddScore=0;
		// When player 0 wins, it gains the difference against each other player. For example,
		// scores 100, 20, -50, 0 give 80 + 150 + 100 = 330.
		if(gWinner==0) {
            //贏家
			TextView tv[] = new TextView[4];
			for (j = 1; j <= 3; j++) {
				tv[j-1] = new TextView(this);
				tv[j-1].setTextSize(TypedValue.COMPLEX_UNIT_PX, tolWidth);
                tv[j-1].setTextColor(0xff888888);
                tv[j-1].setText(((gTolNum[0]>=0)? gTolNum[0] :"("+gTolNum[0]+")")+" - "+((gTolNum[j]>=0)? gTolNum[j] :"("+gTolNum[j]+")")+" = "+ (gTolNum[0]-gTolNum[j]));
				oa3.addView(tv[j-1]);
				gAddScore += (gTolNum[0] - gTolNum[j]);
			}
            TextView eq=new TextView(this);
            eq.setTextSize(TypedValue.COMPLEX_UNIT_PX,tolWidth);
            eq.setTextColor(0xff888888);
            eq.setText((gTolNum[0]-gTolNum[1])+" + "+(gTolNum[0]-gTolNum[2])+" + "+(gTolNum[0]-gTolNum[3])+" = "+gAddScore);
            oa3.addView(eq);
		} else {//輸家
			 TextView tt=new TextView(this);
			 tt.setTextSize(TypedValue.COMPLEX_UNIT_PX,tolWidth);
			 tt.setTextColor(0xff888888);
			 tt.setText(((gTolNum[gWinner]>=0)? gTolNum[gWinner] :"("+gTolNum[gWinner]+")")+" - "+((gTolNum[0]>=0)? gTolNum[0] :"("+gTolNum[0]+")")+" = "+ (gTolNum[gWinner] - gTolNum[0]));
			 oa3.addView(tt);
			 // When another player wins, player 0 loses only the gap to the winner. For example,
			 // winner 200 against -100 gives -300.
			 gAddScore-=(gTolNum[gWinner] - gTolNum[0]);
		}
		// The maximum is checked against the new total before gCurrentScore is changed, so the old
		// score shown at 267 stays the pre-game value.
		if((gCurrentScore+gAddScore)>gMaxScore) gMaxScore=(gCurrentScore+gAddScore);

        LinearLayout linearLayout=new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setPadding(0, (int) (20 * pxH), 0, 0);

		TextView ts=new TextView(this);
		ts.setTextSize(TypedValue.COMPLEX_UNIT_PX,gTextH);
        ts.setTextColor((gWinner==0)?0xff5555ff:0xffff5555);
        ts.setText("" + gCurrentScore);
		linearLayout.addView(ts);

		ts=new TextView(this);
		ts.setTextSize(TypedValue.COMPLEX_UNIT_PX,gTextH);
		// The sign is drawn separately, so the amount is shown as an absolute value.
		ts.setText((gAddScore>=0)?"+":"-");
		linearLayout.addView(ts);

		gTvAddScore=new TextView(this);
		gTvAddScore.setTextSize(TypedValue.COMPLEX_UNIT_PX,gTextH);
        gTvAddScore.setTextColor((gWinner==0)?0xff5555ff:0xffff5555);
        gTvAddScore.setText("" + Math.abs(gAddScore));
		linearLayout.addView(gTvAddScore);

		ts=new TextView(this);
		ts.setTextSize(TypedValue.COMPLEX_UNIT_PX,gTextH);
		ts.setText("=");
		linearLayout.addView(ts);

		gCurrentScore+=gAddScore;
		gTvNewScore=new TextView(this);
		gTvNewScore.setTextSize(TypedValue.COMPLEX_UNIT_PX,gTextH);
        gTvNewScore.setTextColor((gWinner!=0)?0xffff5555:0xff5555ff);
        gTvNewScore.setText("" + gCurrentScore);
		linearLayout.addView(gTvNewScore);

		oa3.addView(linearLayout);
		oa.addView(oa3);

		boolean isEnough=true;
		// The score is floored at gStartScore, and the top-up is shown. For example, -40 with a
		// start of 1000 reads -40 + 1040 = 1000. isEnough then hides the reward button.
		if(gCurrentScore<gStartScore){
			LinearLayout linearlayout=new LinearLayout(this);
			linearlayout.setOrientation(LinearLayout.HORIZONTAL);

			ts=new TextView(this);
			ts.setTextSize(TypedValue.COMPLEX_UNIT_PX,gTextH);
			ts.setTextColor(0xffff5555);
			ts.setText("" +gCurrentScore);
			linearlayout.addView(ts);

			ts=new TextView(this);
			ts.setTextSize(TypedValue.COMPLEX_UNIT_PX, gTextH);
			ts.setText("+");
			linearlayout.addView(ts);

			ts=new TextView(this);
			ts.setTextSize(TypedValue.COMPLEX_UNIT_PX, gTextH);
			ts.setTextColor(0xffff5555);
			ts.setText("" + (gStartScore-gCurrentScore));
			linearlayout.addView(ts);

			ts=new TextView(this);
			ts.setTextSize(TypedValue.COMPLEX_UNIT_PX, gTextH);
			ts.setText("=");
			linearlayout.addView(ts);

			gCurrentScore=gStartScore;
			ts=new TextView(this);
			ts.setTextSize(TypedValue.COMPLEX_UNIT_PX, gTextH);
			ts.setTextColor(0xffff5555);
			ts.setText(gCurrentScore+" ("+getString(R.string.label_least_min_score)+")");
			linearlayout.addView(ts);

			oa.addView(linearlayout);
			isEnough=false;
		}

		//Define the player is unlocked or not.
		if(gCurrentScore>= GameRule.gDefinePlayerAutoUnlockScore) GameRule.gDefinePlayerUnlocked =1;
		else GameRule.gDefinePlayerUnlocked =0;

		//Set last Button
		LinearLayout last_button=new LinearLayout(this);
		last_button.setBackgroundColor(0x33ffffff);
		last_button.setPadding(0,0, (int) (8*px),0);
		last_button.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		last_button.setOrientation(LinearLayout.VERTICAL);

		if(gAddScore<0 && isEnough){
			gRewardImage = new ImageView(this);
			gRewardImage.setBackgroundResource(R.drawable.reward_button);
			gRewardImage.setImageResource((gAddScore>=0)?R.drawable.reward_x2:R.drawable.reward_0);
			gRewardImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OpenAskShowRewardDialog();
				}
			});
			last_button.addView(gRewardImage,(int)(20*px+90*px),(int)(50*px));
		}

		Button bbtt=new Button(this);
		bbtt.setBackgroundColor(0x33ffffff);
		bbtt.setTextColor(0x55000000);
		bbtt.setText(getString(R.string.button_reset));
		bbtt.setTextSize(TypedValue.COMPLEX_UNIT_PX, gIconH);
		bbtt.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		bbtt.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v){ restartFromGameOver();}
		});
		last_button.addView(bbtt);

		last_button.setOnClickListener(new View.OnClickListener() {
			@Override	public void onClick(View v){ restartFromGameOver();}
		});

		// last_button is added over the result page and fills the screen, so a tap anywhere on it
		// restarts.
		addContentView(oa, new LinearLayout.LayoutParams(gScreenWidth, gAvailableHeight));
		addContentView(last_button, new LinearLayout.LayoutParams(gScreenWidth, gAvailableHeight));
		// Saved after the score, max score and unlock flag are final.
		savePreference();
	}


	private void restartFromGameOver()
	{
		System.gc();
		// The sound and g_time run on every tap. The guard below still lets only one restart task
		// start.
		if(gSoundEnable == 1) soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
		g_time++;
		if (!gGameRefreshing) {
			gGameRefreshing = true;
			new myRestartAsyncTask(this,getString(R.string.label_restart)).execute();
		}
	}

	//Get program values from the intent
	private void getDefault() {
		gAdMobKeyword=getIntent().getStringExtra("admobKeyword");
		gAppTestMode=getIntent().getBooleanExtra("appTestMode",false);
		gAppPayment=getIntent().getBooleanExtra("appPayment", false);
		// -1 when the extra is absent.
		gAdMobNotShowScore=getIntent().getIntExtra("admobNotShowScore", -1);
		//Set px
		px= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
		gTitleHeight= (int) (25 * px);
		//get main package name without the last segment
		gAppName= getPackageName().substring(0, getPackageName().lastIndexOf("."));
		gAppName= gAppName.substring(gAppName.lastIndexOf(".")+1);
		//get package version code
		try {
			// If the lookup fails, gVersion keeps 1.
			gVersion= getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {}
		//init preference name
		gPreferenceDB= "appuser_"+gAppName;
		gMusicType=getIntent().getIntExtra("musicType",2);
		gSoundEnable=getIntent().getIntExtra("soundEnable",0);
		gPlayerVoiceFlag=getIntent().getIntExtra("voiceEnable",0)==1;
		gSnowEnable=getIntent().getIntExtra("snowEnable",0);
		gSnowAutoStartYear=getIntent().getIntExtra("snowStartYear",2012);
		gChineseNewYearAutoStartYear=getIntent().getIntExtra("chNewYearStartYear",2012);
		gSwitchAnimator=getIntent().getIntExtra("switchAnimator",0);
		gAdsCoverType=getIntent().getIntExtra("coverAdsType",0);
		gBackgroundType=getIntent().getIntExtra("backgroundType",1);
		gBackgroundAlpha[0]=getIntent().getIntExtra("backgroundAlpha",180);
		gBackgroundAlphaMarkColor[0]=getIntent().getIntExtra("backgroundAlphaMarkColor",1);
	}

}
