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
 * Activity that hosts the game menus; the method shown builds the card style picker dialog.
 */
public class mainProgram extends Activity
	implements View.OnClickListener, DialogInterface.OnCancelListener, Animation.AnimationListener{
	
	/**
	 * Themed context that the card style dialog is built with.
	 */
	private ContextThemeWrapper cts;
	/**
	 * Holds the most recent dialog; each call to myChooseCardStyle replaces it.
	 */
	private AlertDialog ad;
	
	//host menu - card style list
    	private void myChooseCardStyle(){

		// The click handler reads this list, so it must stay effectively final and must not be
		// reassigned after the dialog is built.
		ArrayList<PrizeIconItem> items= new ArrayList<PrizeIconItem>();
			// Row k uses label gUserChooseCardStyleStr[k] and is chosen on click as style k, for k
			// from 0 to 19. This first row has no preview icon and no unlock flag, so its state is
			// only 1 or 0.
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[0]),
					null,
					1, 
					(PokerCard.gUserChooseCardStyle==0)?1:0));
			
			// Preview samples are offset by one from the rows: the row for style k (k >= 1) shows
			// sample k - 1. For example, the Flat row 1 uses sample 0 and the Original row 19 uses
			// sample 18.
			Drawable CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					0, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[1]),
					CardSample,
					1, 
					(PokerCard.gUserChooseCardStyle==1)?1:0));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					1, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[2]),
					CardSample,
					1, 
					(PokerCard.gUserChooseCardStyle==2)?1:0));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					2, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			// From here on, the last argument is -1 when the style's flag[0] is 0, otherwise 1 for
			// the current style and 0 for the others. Rows 0 to 2 have no flag and are never -1.
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[3]),
					CardSample,
					1,
					(PokerCard.gCardStyleFireFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==3)?1:0)));
		
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					3, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[4]),
					CardSample,
					1,
					(PokerCard.gCardStyleSnowFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==4)?1:0)));
		
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					4, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[5]),
					CardSample,
					1,
					(PokerCard.gCardStyleMarbleFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==5)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					5, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[6]),
					CardSample,
					1,
					(PokerCard.gCardStylePaperFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==6)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					6, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[7]),
					CardSample,
					1,
					(PokerCard.gCardStyleMetalFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==7)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					7, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[8]),
					CardSample,
					1,
					(PokerCard.gCardStyleBigFlatFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==8)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					8, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[9]),
					CardSample,
					1,
					(PokerCard.gCardStyleLightFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==9)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					9, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[10]),
					CardSample,
					1,
					(PokerCard.gCardStyleBigLightFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==10)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					10, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[11]),
					CardSample,
					1,
					(PokerCard.gCardStyleBubbleFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==11)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					11, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[12]),
					CardSample,
					1,
					(PokerCard.gCardStyleInlayFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==12)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					12, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[13]),
					CardSample,
					1,
					(PokerCard.gCardStyleBeauty1Flag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==13)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					13, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[14]),
					CardSample,
					1,
					(PokerCard.gCardStyleBeauty2Flag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==14)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					14, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[15]),
					CardSample,
					1,
					(PokerCard.gCardStyleBeautyBig1Flag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==15)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					15, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[16]),
					CardSample,
					1,
					(PokerCard.gCardStyleBeautyBig2Flag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==16)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					16, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			// With gCardHighResolutionFlag set, rows 17 and 18 use the "_h" labels instead of the
			// array strings. The click handler accepts both forms, so the two places must change
			// together.
			items.add(new PrizeIconItem((PokerCard.gCardHighResolutionFlag)?
					getString(R.string.menu_card_style_small_inlay_h):getString(PokerCard.gUserChooseCardStyleStr[17]),
					CardSample,
					1,
					(PokerCard.gCardStyleSmallInlayFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==17)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					17, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem((PokerCard.gCardHighResolutionFlag)?
					getString(R.string.menu_card_style_stereoscopic_h):getString(PokerCard.gUserChooseCardStyleStr[18]),
					CardSample,
					1,
					(PokerCard.gCardStyleSmallLightFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==18)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					18, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
		    items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[19]),
		    		CardSample,
		    		1,
		    		(PokerCard.gCardStyleOriginalFlag[0]==0)?-1:
		    			((PokerCard.gUserChooseCardStyle==19)?1:0)));
		    
	    	// Each new PrizeIconItem captures CardSample before it is reassigned, so each row
	    	// keeps its own preview.
	    	ad = new AlertDialog.Builder(cts)
    	            .setTitle(getString(R.string.menu_card_style))
    	            .setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0),
            		    new DialogInterface.OnClickListener() {
    	                    @Override
    	                    public void onClick(DialogInterface dialog, int index) {
    	        				// The choice is made by comparing label text, not the row index. A
    	        				// label that matches none of the strings below does nothing. If
    	        				// two labels match, the first branch wins. Each row's label must
    	        				// equal one of these strings in the current locale.
    	        				String strIconItemPrize = items.get(index).text;
    	            			// Row 0 is matched against menu_card_type_rand. Rows 0 to 2 are
    	            			// chosen with no flag array and cost 0. Rows 3 to 19 pass their
    	            			// own flag array and GameRule.gGeneralUnlockScore.
    	            			if (strIconItemPrize.equals(getString(R.string.menu_card_type_rand)))
    	        					prizeCardStyleSingleProcess(null, 0, 0, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_flat)))
    	        					prizeCardStyleSingleProcess(null, 1, 0, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_stereoscopic)))
    	        					prizeCardStyleSingleProcess(null, 2, 0, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_fire)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleFireFlag, 3,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_snow)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleSnowFlag, 4,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_marble)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleMarbleFlag, 5,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_paper)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStylePaperFlag, 6,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_metal)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleMetalFlag, 7,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_big_flat)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleBigFlatFlag, 8,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_light)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleLightFlag, 9,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_big_light)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleBigLightFlag, 10,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_bubble)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleBubbleFlag, 11,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_inlay)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleInlayFlag, 12,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_beauty1)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty1Flag, 13,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_beauty2)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty2Flag, 14,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_beauty_big1)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig1Flag, 15,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_beauty_big2)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig2Flag, 16,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_small_inlay)) ||
    	        						strIconItemPrize.equals(getString(R.string.menu_card_style_small_inlay_h)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallInlayFlag, 17,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_small_light)) ||
    	        						strIconItemPrize.equals(getString(R.string.menu_card_style_stereoscopic_h)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallLightFlag, 18,
    	        							GameRule.gGeneralUnlockScore, true);
     	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_original)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleOriginalFlag, 19,
    	        							GameRule.gGeneralUnlockScore, true);
    	                    }
    	            	}).create();
        	// The animation style has to be set on the created dialog before show(). Setting it
        	// after the window is already showing would not animate this opening.
        	ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;   //設置對話框動畫
        	ad.show();
	}
}
