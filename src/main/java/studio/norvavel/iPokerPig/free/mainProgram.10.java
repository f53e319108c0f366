package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import java.util.ArrayList;
import studio.norvavel.iPokerPig.free.poker.GameRule;
import studio.norvavel.iPokerPig.free.poker.PokerCard;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

/**
 * Activity that also serves as its own click, cancel and animation listener; the choose-card-num
 * dialog below is built here.
 */
public class mainProgram extends Activity implements View.OnClickListener,DialogInterface.OnCancelListener,Animation.AnimationListener {

	// how this program show dialog
	private ContextThemeWrapper cts;
	
	/**
	 * Holds the most recently built dialog; each call to myChooseCardNum replaces it with a new
	 * one.
	 */
	private AlertDialog ad;
		
	// display choose card num dialog; the last argument of each item is its text color state
	// (-1 locked, 1 currently chosen, 0 otherwise)
	private void myChooseCardNum(){
		    // The list position is the contract: entry i shows label gUserChooseCardNumStr[i] and
		    // is marked chosen when gUserChooseCardNum equals i. There are 26 entries, 0 to 25,
		    // and for i of 1 or more the sample picture uses style index i-1.
		    ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
			
			// Entry 0 has no sample picture and no lock flag, so it is never shown as locked. It
			// is marked chosen when gUserChooseCardNum is 0.
			PrizeIconItem tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[0]), null,1,
					PokerCard.gUserChooseCardNum == 0 ? 1 : 0);
			items.add(tii);
			// sample picture
			Drawable pPic_1 = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					                                      PokerCard.gUserCardStyle,0,PokerCard.gUserFrontCanvas,4,
					                                      getBaseContext());
			// Sample index 0 belongs to entry 1, one lower than the entry, because entry 0 has no
			// picture. Only element [0] of the flag array is read. Zero there shows the entry as
			// locked (-1) even if it is the current choice, so a locked current choice never shows
			// as chosen.
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[1]), pPic_1,1,
					PokerCard.gCardNumBlackRedFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 1 ? 1 : 0));
			items.add(tii);

			Drawable pPic_2 = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					                                      PokerCard.gUserCardStyle,1,PokerCard.gUserFrontCanvas,4,
					                                      getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[2]), pPic_2,1,
					PokerCard.gCardNumBlackRedLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 2 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3 = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					                                      PokerCard.gUserCardStyle,2,PokerCard.gUserFrontCanvas,4,
					                                      getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[3]), pPic_3,1,
					PokerCard.gCardNumBluePinkLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 3 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3a = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,3,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[4]), pPic_3a,1,
					PokerCard.gCardNumBlueRedLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 4 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3b = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,4,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[5]), pPic_3b,1,
					PokerCard.gCardNumBluePinkRomanFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 5 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3c = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,5,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[6]), pPic_3c,1,
					PokerCard.gCardNumBluePinkCandyFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 6 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,6,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[7]), pPic_3d,1,
					PokerCard.gCardNumBluePinkSugarFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 7 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3e = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,7,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[8]), pPic_3e,1,
					PokerCard.gCardNumBluePinkBitmapFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 8 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3f = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,8,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			// Same pattern as the other entries: index 9 in the list, sample style 8.
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[9]), pPic_3f,1,
					PokerCard.gCardNumWhiteFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 9 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3g = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,9,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[10]), pPic_3g,1,
					PokerCard.gCardNumBlackFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 10 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4a = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,10,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[11]), pPic_4a,1,
					PokerCard.gCardNumBlueLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 11 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4b = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,11,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[12]), pPic_4b,1,
					PokerCard.gCardNumPinkLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 12 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4c = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,12,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[13]), pPic_4c,1,
					PokerCard.gCardNumRedLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 13 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,13,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[14]), pPic_4d,1,
					PokerCard.gCardNumGreenLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 14 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4e = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,14,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[15]), pPic_4e,1,
					PokerCard.gCardNumBlackYellowLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 15 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4f = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,15,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[16]), pPic_4f,1,
					PokerCard.gCardNumBlackCyanLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 16 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4g = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,16,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[17]), pPic_4g,1,
					PokerCard.gCardNumBlackGreenLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 17 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4h = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,17,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[18]), pPic_4h,1,
					PokerCard.gCardNumBlueLightRomanFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 18 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4i = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,18,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[19]), pPic_4i,1,
					PokerCard.gCardNumPinkLightRomanFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 19 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4j = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,19,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[20]), pPic_4j,1,
					PokerCard.gCardNumBlueLightCandyFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 20 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4k = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,20,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[21]), pPic_4k,1,
					PokerCard.gCardNumPinkLightCandyFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 21 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4l = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,21,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[22]), pPic_4l,1,
					PokerCard.gCardNumBlueLightBitmapFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 22 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4m = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,22,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[23]), pPic_4m,1,
					PokerCard.gCardNumPinkLightBitmapFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 23 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4n = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,23,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[24]), pPic_4n,1,
					PokerCard.gCardNumBlueLightSugarFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 24 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4o = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,24,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[25]), pPic_4o,1,
					PokerCard.gCardNumPinkLightSugarFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 25 ? 1 : 0));
			items.add(tii);

			// The dialog takes its look from cts, so cts must be set before this method runs or
			// the builder has no context.
			AlertDialog.Builder builder = new AlertDialog.Builder(cts);
			builder.setTitle(getString(R.string.menu_card_num));

			// The adapter gets this same list, so the position passed to the click listener
			// indexes straight into items.
			PrizeIconListDialogAdapter tAdapter = new PrizeIconListDialogAdapter(this,android.R.layout.select_dialog_item, items,0);
			
			// The listener reads items, so items must stay effectively final and must not be
			// reassigned after this point.
			builder.setAdapter(tAdapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					// Dispatch goes by label text, not by position. Reordering the list keeps each
					// mapping only while every label still equals the string resource it is
					// compared with below. The first matching branch wins, so two entries with
					// equal text would both take the earlier branch. A label that matches no
					// branch makes the tap do nothing further.
					String num_str = items.get(item).text;
					// The number passed in each branch equals that entry's list index and the
					// gUserChooseCardNum value the list compares against, so keep the two in step
					// when adding or moving entries. The random and white entries pass a null flag
					// array and a score of 0; every other entry passes its own flag array and
					// GameRule.gGeneralUnlockScore.
					if (num_str.equals(getString(R.string.menu_card_type_rand)))
						prizeCardNumSingleProcess(null,0,0,true);
					else if (num_str.equals(getString(R.string.menu_card_num_black_red)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedFlag,1,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_black_red_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedLightFlag,2,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_pink_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkLightFlag,3,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_red_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlueRedLightFlag,4,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_pink_roman)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkRomanFlag,5,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_pink_canday)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkCandyFlag,6,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_pink_sugar)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkSugarFlag,7,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_pink_bitmap)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkBitmapFlag,8,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_white)))
						prizeCardNumSingleProcess(null,9,0,true);
					else if (num_str.equals(getString(R.string.menu_card_num_black)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlackFlag,10,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightFlag,11,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_pink_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightFlag,12,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_red_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumRedLightFlag,13,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_green_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumGreenLightFlag,14,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_black_yellow_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlackYellowLightFlag,15,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_black_cyan_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlackCyanLightFlag,16,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_black_green_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlackGreenLightFlag,17,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_light_roman)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightRomanFlag,18,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_pink_light_roman)))
						prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightRomanFlag,19,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_light_candy)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightCandyFlag,20,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_pink_light_candy)))
						prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightCandyFlag,21,GameRule.gGeneralUnlockScore,true);	
					else if (num_str.equals(getString(R.string.menu_card_num_blue_light_bitmap)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightBitmapFlag,22,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_pink_light_bitmap)))
						prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightBitmapFlag,23,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_light_sugar)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightSugarFlag,24,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_pink_light_sugar)))
						prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightSugarFlag,25,GameRule.gGeneralUnlockScore,true);
						
				}
			});
			// The dialog must be created before its window exists to edit. The animation style is
			// written into the window attributes before show() so that it is already in place when
			// the dialog opens.
			ad = builder.create();
			// set my animation
			ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
			ad.show();
	}//end of myChooseCardNum

	
}
