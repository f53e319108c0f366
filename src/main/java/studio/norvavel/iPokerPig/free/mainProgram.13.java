package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import studio.norvavel.iPokerPig.free.poker.GameRule;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.model.baseModel;

/**
 * Activity that hosts the game screen. This part builds its dialogs: the rule text, the progress
 * display choice, showing the winner's face-down cards, and editing the three computer players.
 */
public class mainProgram extends Activity
						 implements View.OnClickListener,
						 			DialogInterface.OnCancelListener,
						            Animation.AnimationListener {

	/**
	 * Every dialog below is built on this context, so it must be set before any of them opens.
	 */
	private ContextThemeWrapper cts;							// 放Context參考
	private AlertDialog ad;										// Alert Dialog Object
	
	// 與 DB 相關
	private int gVersion = 1;									// db的版本 
	private String gPreferenceDB = null;						// Preference Db Name
	
	// for 電腦改人臉變數
	private String[] gPlayerName;								// 電腦的姓名
	private int [] gPlayerVoiceType;							// 電腦的聲音類型
	private boolean[] gPlayerCustomImageFlag;					// 是否已改過電腦人臉
	private int gClickPlayerId;									// 開動相片的人員
	private ImageView peopleImage;								// 開動相片的人員圖片的參考
	private boolean gPlayerVoiceFlag;							// 是否開啟聲音
	
	/**
	 * Set to 1 by Enable and 0 by Disable in myWinnerTransparentCard. It keeps its old value if
	 * that dialog is dismissed without a button.
	 */
	private int gWinnerTransparentCard;							// 贏家是否要秀伏背手牌

	private int gCurrentScore;									// 目前非收集牌的分數

	private boolean gAppPayment;								// App 是否已付費

	private Bitmap[] gFaceBitmap;
	private ImageView[] gFace;
	
	private int gGameProcessDesc;
	
	// ================================================================================================
	// procedure    ：gameRuleSetup
	// description  ：顯示遊戲規則說明
	// note         ：private 程式內用 , final 外面匿名類別程式中要使用
	// ================================================================================================
	private void gameRuleSetup(final boolean pStartFlag) {
		// **************************************************************************
		// Start Process
		// **************************************************************************
		new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.label_game_rule_desc))
			.setMessage(Html.fromHtml("<b>遊戲規則的一般玩法：</b><br>" + 
										"<br>" + 
										"1）每人發 13 張牌。<br>" +
										"<br>" +
										"2）第一位玩家丟牌後，其他玩家手中若有相同花色的牌，就必須先丟相同花色的牌；若沒有相同花色的牌，才可以隨意丟牌。<br>" +
										"<br>" +
										"3）每位玩家都丟牌後，比較與第一位玩家相同花色的牌，大小順序為 <font color='#FF0000'>A > K > Q > ... > 3 > 2 > 不同花色的牌</font>，而最大牌的玩家可以將四張牌收集起來計分，且獲得下一輪的發牌權。<br>" +
										"<br>" +
										"4）計分：<font color='#FF0000'>♥A(-50)、 ♥K(-40)、 ♥Q(-30)、 ♥J(-20)、 ♥10(-10)、 ♥9(-9)、 ♥8(-8)、 ♥7(-7)、 ♥6(-6)、 ♥5(-5)、 ♥4(-10)、 ♥3(-3)、 ♥2(-2)</font>。<br>" +
										"<br>" + 
										"5）♠Q 俗稱【<font color='#FF0000'>豬</font>】，算 <font color='#FF0000'>-100</font> 分。<br>" +
										"<br>" +
										"6）♦J 俗稱【<font color='#0000FF'>羊</font>】，算 <font color='#0000FF'>100</font> 分。<br>" +
										"<br>" +
										"7）♣10 俗稱【<font color='#0000FF'>變壓器</font>】；遊戲結束時，若收集的紙牌中有分數，則 ♣10 為分數 <font color='#0000FF'>double</font>，否則 ♣10 算 <font color='#0000FF'>50</font> 分。<br>" +
										"<br>" +
										"8）若收集到 13 張紅心牌，俗稱【<font color='#0000FF'>收全紅</font>】，則所有紅心牌分數由負變正，即 <font color='#0000FF'>200</font> 分，且【<font color='#FF0000'>豬羊變色</font>】，即 ♠Q（豬）變 <font color='#0000FF'>100</font> 分，♦J（羊）變 <font color='#FF0000'>-100</font> 分。<br>" +
										"<br>" +
										"9）若收集到所有分數牌（紅心、豬、羊、變壓器），俗稱【<font color='#0000FF'>大滿貫</font>】，則所有分數由負變正，即 (200 + 100 + 100)*2 = <font color='#0000FF'>800</font> 分。<br>" +
										"<br>" +
										"10）當每位玩家手中的牌都丟完後，誰的分數最高，誰就是贏家。"))
			.setPositiveButton(getString(R.string.label_understand), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// OK and the back-key cancel both restart the game when pStartFlag is true, so
					// leaving the rules dialog either way still starts play.
					if (pStartFlag) {
						pokerRestart();
						addAdMobLayout();
					}
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (pStartFlag) {
						pokerRestart();
						addAdMobLayout();
					}
				}
			})
			.show();
	}
	
	// ================================================================================================
	// procedure    ：myGameProcessDescDialog()
	// description  ：遊戲顯示進行的情況
	// ================================================================================================
	private void myGameProcessDescDialog() {
	  
		// **************************************************************************
	    // Local Var
	    // **************************************************************************
	    final CharSequence[] items = {
	    							getString(R.string.label_game_process_desc_0), 
	    							getString(R.string.label_game_process_desc_1), 
	    							getString(R.string.label_game_process_desc_2)};
	    
		// **************************************************************************
	    // Start Process
	    // **************************************************************************
	    ad = new AlertDialog.Builder(cts)
	    	.setTitle(getString(R.string.label_game_process_desc))
	        .setSingleChoiceItems(items, gGameProcessDesc, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int item) {
	            	// The index is also the checked item the next time this dialog opens, so it
	            	// must stay within 0..2 to match the three items.
	            	gGameProcessDesc = item;
			        ad.dismiss();
	            }
	        }).create();
	    // The animation style is set after create() and before show(), while the window exists but
	    // is not yet shown.
	    ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
	    ad.show();
	    
	}
	
	// ================================================================================================
	// procedure    ：myWinnerTransparentCard
	// description  ：是否要秀伏背的牌
	// ================================================================================================
	private void myWinnerTransparentCard() {
		AlertDialog dialog = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.winner_transparent_card))
			.setPositiveButton(getString(R.string.button_enable), new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int whichButton) {
		        	gWinnerTransparentCard = 1;
	        	}
			})
			.setNegativeButton(getString(R.string.button_disable), new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int whichButton) {
	        		gWinnerTransparentCard = 0;
	        	}
			}).create();
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		dialog.show();
	}

	// ================================================================================================
	// procedure    ：myDefinePlayer
	// description  ：修改其他三位牌手的名字及圖片
	// note         ：private 程式內用 , final 外面匿名類別程式中要使用
	// ================================================================================================
	private void myDefinePlayer() {
		
		// **************************************************************************
	    // Local Var
	    // **************************************************************************
		LayoutInflater factory = LayoutInflater.from(cts);
		final View inputView = factory.inflate(R.layout.change_player_all, null);
		// The OK handler saves only slots whose flag is true. Clearing all four here means a flag
		// left over from an earlier dialog cannot cause a save.
		for (int i=0; i<4; i++) {
			gPlayerCustomImageFlag[i] = false;
		}
		
		// **************************************************************************
	    // 使用者介面
	    // **************************************************************************
		// 我
		final ImageView view0 = (ImageView) inputView.findViewById(R.id.peopleImage0);
		view0.setImageDrawable(gFace[0].getDrawable());
		// Slot 0 is the user. Tapping it only explains that it cannot be edited, and no image is
		// chosen.
		view0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		view0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.me_not_edit));
            }
		});
		
		final EditText playerName0 = (EditText) inputView.findViewById(R.id.peopleName0);
		playerName0.setText(getString(R.string.me));
		playerName0.setEnabled(false);
		
		final Spinner sp0 = (Spinner) inputView.findViewById(R.id.peopleVoice0);
		sp0.setSelection(gPlayerVoiceType[0]); 
		sp0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		// The voice widgets are hidden but still preloaded. OK reads them back, so the stored
		// voice types are saved unchanged.
		sp0.setVisibility(View.GONE);
		
		final ImageView voicePlay0 = (ImageView) inputView.findViewById(R.id.voicePlay0);
		voicePlay0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay0.setVisibility(View.GONE);
		
		// 左人
		final ImageView peopleImage1 = (ImageView) inputView.findViewById(R.id.peopleImage1);
		peopleImage1.setImageDrawable(gFace[1].getDrawable());
		peopleImage1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		peopleImage1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	gClickPlayerId = 1;
            	// The slot number and view are kept in fields so code outside this handler can
            	// tell which seat the picked image belongs to.
            	peopleImage = peopleImage1; 
            	FileInfo.OpenChooseImageActivity(
                    		mainProgram.this,
                    		getString(R.string.label_select_pic),
                    		3);
            }
		});
		final EditText playerName1 = (EditText) inputView.findViewById(R.id.peopleName1);
		playerName1.setText(gPlayerName[1]);
		playerName1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		
		final Spinner sp1 = (Spinner) inputView.findViewById(R.id.peopleVoice1);
		sp1.setSelection(gPlayerVoiceType[1]); 
		sp1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		sp1.setVisibility(View.GONE);
		
		final ImageView voicePlay1 = (ImageView) inputView.findViewById(R.id.voicePlay1);
		voicePlay1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay1.setVisibility(View.GONE);
		
		// 對面
		final ImageView peopleImage2 = (ImageView) inputView.findViewById(R.id.peopleImage2);
		peopleImage2.setImageDrawable(gFace[2].getDrawable());
		peopleImage2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		peopleImage2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	gClickPlayerId = 2;
            	peopleImage = peopleImage2; 
            	FileInfo.OpenChooseImageActivity(
                    		mainProgram.this,
                    		getString(R.string.label_select_pic),
                    		3);
            }
		});
		final EditText playerName2 = (EditText) inputView.findViewById(R.id.peopleName2);
		playerName2.setText(gPlayerName[2]);
		playerName2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		
		final Spinner sp2 = (Spinner) inputView.findViewById(R.id.peopleVoice2);
		sp2.setSelection(gPlayerVoiceType[2]); 
		sp2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		sp2.setVisibility(View.GONE);
		
		final ImageView voicePlay2 = (ImageView) inputView.findViewById(R.id.voicePlay2);
		voicePlay2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay2.setVisibility(View.GONE);
		
		// 右人
		final ImageView peopleImage3 = (ImageView) inputView.findViewById(R.id.peopleImage3);
		peopleImage3.setImageDrawable(gFace[3].getDrawable());
		peopleImage3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		peopleImage3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	gClickPlayerId = 3;
            	peopleImage = peopleImage3; 
            	FileInfo.OpenChooseImageActivity(
                    		mainProgram.this,
                    		getString(R.string.label_select_pic),
                    		3);
            }
		});
		final EditText playerName3 = (EditText) inputView.findViewById(R.id.peopleName3);
		playerName3.setText(gPlayerName[3]);
		playerName3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		
		final Spinner sp3 = (Spinner) inputView.findViewById(R.id.peopleVoice3);
		sp3.setSelection(gPlayerVoiceType[3]); 
		sp3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		sp3.setVisibility(View.GONE);
		
		final ImageView voicePlay3 = (ImageView) inputView.findViewById(R.id.voicePlay3);
		voicePlay3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay3.setVisibility(View.GONE);
		
		// Unlocked or paid shows the edit hint. Otherwise it shows the unlock score and the
		// current score.
		if (GameRule.gDefinePlayerUnlocked == 1 || gAppPayment) {
			TextView descTextView = (TextView) inputView.findViewById(R.id.descTextView);
			descTextView.setText(getString(R.string.label_click_image_to_edit_player));
			inputView.findViewById(R.id.lockPeopleEditImage).setVisibility(View.GONE);
		} else {
			TextView descTextView = (TextView) inputView.findViewById(R.id.descTextView);
			descTextView.setText(Html.fromHtml(
					getString(R.string.message_auto_unlock)
					.replaceAll("yyy", "<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>")
					.replaceAll("\n", "<br>")
					+
					getString(R.string.message_auto_unlock3)
					.replaceAll("xxx", "<font color='#FF0000'>" + gCurrentScore + "</font>")
					.replaceAll("\n", "<br>")
					));
		}
		
		final CheckBox peopleVoiceCheck = (CheckBox) inputView.findViewById(R.id.peopleVoiceCheck);
		peopleVoiceCheck.setChecked(gPlayerVoiceFlag);			// 是否開啟聲音
		// Hidden but still read on OK, so gPlayerVoiceFlag keeps its earlier value.
		peopleVoiceCheck.setVisibility(View.GONE);
		
		// **************************************************************************
	    // Start Process
	    // **************************************************************************
		AlertDialog.Builder builder = new AlertDialog.Builder(cts)
		    .setTitle(getString(R.string.title_change_pepple))
		    .setView(inputView);
		
		// The OK button exists only when editing is allowed. When locked, the dialog has only the
		// negative button, and nothing is saved.
		if (GameRule.gDefinePlayerUnlocked == 1 || gAppPayment) {
			builder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			    	
			        // Only seats 1..3 are written. Seat 0 always shows the fixed "me" label and is
			        // never stored.
			        gPlayerName[1] = playerName1.getText().toString();
			    	gPlayerName[2] = playerName2.getText().toString();
			    	gPlayerName[3] = playerName3.getText().toString();
					
			    	gPlayerVoiceFlag = peopleVoiceCheck.isChecked();
			    	gPlayerVoiceType[0] = sp0.getSelectedItemPosition();
			    	gPlayerVoiceType[1] = sp1.getSelectedItemPosition();
			    	gPlayerVoiceType[2] = sp2.getSelectedItemPosition();
			    	gPlayerVoiceType[3] = sp3.getSelectedItemPosition();
					
					// Opened on every OK and closed at the end of this handler.
					dbPreferenceAdapter mydb = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
					
					if (gPlayerCustomImageFlag[1]) {		// 左人
				    	// This assumes each face view holds a BitmapDrawable. Any other drawable
				    	// type would make this cast throw.
				    	Bitmap tmpBitmap = ((BitmapDrawable)peopleImage1.getDrawable()).getBitmap();
						if (tmpBitmap != null) {
							// The picture is deleted before it is inserted, so each seat keeps at
							// most one row. The keys are -11, -12 and -13 for seats 1, 2 and 3.
							mydb.deleteCutomPic("pic_seq = -11");							// 先刪後增
							mydb.insertCutomPic(-11, tmpBitmap);
							// The face is reloaded from storage, not taken from the picked bitmap,
							// so the game shows what was actually saved.
							gFaceBitmap[1] = getComputerPlayerCustomImage(1);		// 左人
							gFace[1].setImageBitmap(gFaceBitmap[1]);
						}
					}
					
					if (gPlayerCustomImageFlag[2]) {		// 對面
				    	Bitmap tmpBitmap = ((BitmapDrawable)peopleImage2.getDrawable()).getBitmap();
						if (tmpBitmap != null) {
							mydb.deleteCutomPic("pic_seq = -12");							// 先刪後增
							mydb.insertCutomPic(-12, tmpBitmap);
							gFaceBitmap[2] = getComputerPlayerCustomImage(2);		// 對面
							gFace[2].setImageBitmap(gFaceBitmap[2]);
						}
					}
					
					if (gPlayerCustomImageFlag[3]) {		// 右人
				    	Bitmap tmpBitmap = ((BitmapDrawable)peopleImage3.getDrawable()).getBitmap();
						if (tmpBitmap != null) {
							mydb.deleteCutomPic("pic_seq = -13");							// 先刪後增
							mydb.insertCutomPic(-13, tmpBitmap);
							gFaceBitmap[3] = getComputerPlayerCustomImage(3);		// 右人
							gFace[3].setImageBitmap(gFaceBitmap[3]);
						}
					}
					
					mydb.close();
				}
			});
		}
		
		// When locked, this is the only button and is labeled "understand". When unlocked, it is
		// Cancel and discards every edit.
		builder.setNegativeButton(
					(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment)?
						getString(R.string.button_cancel)
						:
						getString(R.string.button_understand), 
					new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			        // ad is reassigned below before show(), so here it refers to this dialog.
			        ad.dismiss();
			    }
			});
		
		// The shared ad field is overwritten. myGameProcessDescDialog also uses it, and whichever
		// dialog opened last is the one it holds.
		ad = builder.create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
	}
}
