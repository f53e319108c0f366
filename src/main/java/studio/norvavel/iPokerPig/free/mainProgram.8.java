package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import java.util.ArrayList;
import studio.norvavel.iPokerPig.free.poker.GameRule;
import studio.norvavel.iPokerPig.free.poker.PokerCard;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

public class mainProgram extends Activity
implements View.OnClickListener, DialogInterface.OnCancelListener, Animation.AnimationListener
{
	private boolean gAppPayment;
	private ContextThemeWrapper cts;
	private AlertDialog ad;

	/**
	 * Builds the 26-entry card-type list, where list position i matches card type i (0 to 25), and
	 * shows it as an animated dialog. cts must already be set, since it is the dialog's context.
	 */
	private void myChooseCardType()
	{	
		// Final so the click listener below can read the entries it was built from.
		final ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
		
		// Each entry's last argument is its state: 1 for the type currently chosen in
		// PokerCard.gUserChooseCardType, 0 for other usable types, and -1 for locked ones. Type 0
		// has no sample picture.
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[0]), null, 1, (PokerCard.gUserChooseCardType==0)?1:0));
	
		// Sample drawable indices run one behind the type index. Type 1 uses sample 0, and type 24
		// uses sample 23.
		final Drawable PokerCardSampleDrawables_0 = PokerCard.getPokerCardSampleDrawable(0, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[1]), PokerCardSampleDrawables_0, 1, (PokerCard.gUserChooseCardType==1)?1:0));
	
		final Drawable PokerCardSampleDrawables_1 = PokerCard.getPokerCardSampleDrawable(1, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[2]), PokerCardSampleDrawables_1, 1, (PokerCard.gUserChooseCardType==2)?1:0));
	
		final Drawable PokerCardSampleDrawables_2 = PokerCard.getPokerCardSampleDrawable(2, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[3]), PokerCardSampleDrawables_2, 1, (PokerCard.gUserChooseCardType==3)?1:0));
	
		final Drawable PokerCardSampleDrawables_3 = PokerCard.getPokerCardSampleDrawable(3, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[4]), PokerCardSampleDrawables_3, 1, (PokerCard.gUserChooseCardType==4)?1:0));
		
		//新年圖
		final Drawable PokerCardSampleDrawables_NewYear = PokerCard.getPokerCardSampleDrawable(4, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		// From here on, a type is locked (-1) while element [0] of its flag array is 0. Only once
		// that element is nonzero does the usual selected/unselected check apply.
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[5]),
									  PokerCardSampleDrawables_NewYear, 1, (PokerCard.gCardTypeNewYearFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==5)?1:0));
		
		//海底圖
		final Drawable PokerCardSampleDrawables_Sea = PokerCard.getPokerCardSampleDrawable(5, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[6]),
									  PokerCardSampleDrawables_Sea, 1, (PokerCard.gCardTypeSeaFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==6)?1:0));
		
		
		//雪潊圖
		final Drawable PokerCardSampleDrawables_Snow = PokerCard.getPokerCardSampleDrawable(6, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[7]),
									  PokerCardSampleDrawables_Snow, 1, (PokerCard.gCardTypeSnowFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==7)?1:0));
		
		//太空
		final Drawable PokerCardSampleDrawables_Earth = PokerCard.getPokerCardSampleDrawable(7, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[8]),
									  PokerCardSampleDrawables_Earth, 1, (PokerCard.gCardTypeEarthFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==8)?1:0));		
		
		//星空
		final Drawable PokerCardSampleDrawables_Galaxy = PokerCard.getPokerCardSampleDrawable(8, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[9]),
									  PokerCardSampleDrawables_Galaxy, 1, (PokerCard.gCardTypeGalaxyFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==9)?1:0));		

		//花
		final Drawable PokerCardSampleDrawables_Flower = PokerCard.getPokerCardSampleDrawable(9, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[10]),
									  PokerCardSampleDrawables_Flower, 1, (PokerCard.gCardTypeFlowerFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==10)?1:0));		

		//向日葵
		final Drawable PokerCardSampleDrawables_Sunflower = PokerCard.getPokerCardSampleDrawable(10, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[11]),
									  PokerCardSampleDrawables_Sunflower, 1, (PokerCard.gCardTypeSunflowerFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==11)?1:0));		

		//蒲公英
		final Drawable PokerCardSampleDrawables_Dandelion = PokerCard.getPokerCardSampleDrawable(11, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[12]),
									  PokerCardSampleDrawables_Dandelion, 1, (PokerCard.gCardTypeDandelionFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==12)?1:0));		

		//水滴
		final Drawable PokerCardSampleDrawables_Watwerdroplet = PokerCard.getPokerCardSampleDrawable(12, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[13]),
									  PokerCardSampleDrawables_Watwerdroplet, 1, (PokerCard.gCardTypeWaterdropletFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==13)?1:0));		

		//夜晚
		final Drawable PokerCardSampleDrawables_Night = PokerCard.getPokerCardSampleDrawable(13, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[14]),
									  PokerCardSampleDrawables_Night, 1, (PokerCard.gCardTypeNightFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==14)?1:0));		
		
		//夜景一
		final Drawable PokerCardSampleDrawables_Light1 = PokerCard.getPokerCardSampleDrawable(14, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[15]),
									  PokerCardSampleDrawables_Light1, 1, (PokerCard.gCardTypeLight1Flag[0]==0)?-1:(PokerCard.gUserChooseCardType==15)?1:0));		
		
		//夜景二
		final Drawable PokerCardSampleDrawables_Light2 = PokerCard.getPokerCardSampleDrawable(15, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[16])
									, PokerCardSampleDrawables_Light2, 1, (PokerCard.gCardTypeLight2Flag[0]==0)?-1:(PokerCard.gUserChooseCardType==16)?1:0));		
		
		//台北101
		final Drawable PokerCardSampleDrawables_Taipei101 = PokerCard.getPokerCardSampleDrawable(16, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[17]),
									  PokerCardSampleDrawables_Taipei101, 1, (PokerCard.gCardTypeTaipei101Flag[0]==0)?-1:(PokerCard.gUserChooseCardType==17)?1:0));		

		//巴黎鐵塔
		final Drawable PokerCardSampleDrawables_Tower = PokerCard.getPokerCardSampleDrawable(17, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[18]),
									  PokerCardSampleDrawables_Tower, 1, (PokerCard.gCardTypeTowerFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==18)?1:0));		

		//熱氣球
		final Drawable PokerCardSampleDrawables_Balloon = PokerCard.getPokerCardSampleDrawable(18, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[19]),
									  PokerCardSampleDrawables_Balloon, 1, (PokerCard.gCardTypeBalloonFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==19)?1:0));		

		//空中熱氣球
		final Drawable PokerCardSampleDrawables_HotBalloon = PokerCard.getPokerCardSampleDrawable(19, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[20]),
									  PokerCardSampleDrawables_HotBalloon, 1, (PokerCard.gCardTypeHotBalloonFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==20)?1:0));		

		//沙灘海浪
		final Drawable PokerCardSampleDrawables_BeachWave = PokerCard.getPokerCardSampleDrawable(20, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[21]),
									  PokerCardSampleDrawables_BeachWave, 1, (PokerCard.gCardTypeBeachWaveFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==21)?1:0));		

		//杜拜塔01
		final Drawable PokerCardSampleDrawables_Dubai01 = PokerCard.getPokerCardSampleDrawable(21, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[22]),
									  PokerCardSampleDrawables_Dubai01, 1, (PokerCard.gCardTypeDubai01Flag[0]==0)?-1:(PokerCard.gUserChooseCardType==22)?1:0));		

		//杜拜塔02
		final Drawable PokerCardSampleDrawables_Dubai02 = PokerCard.getPokerCardSampleDrawable(22, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[23]),
									  PokerCardSampleDrawables_Dubai02, 1, (PokerCard.gCardTypeDubai02Flag[0]==0)?-1:(PokerCard.gUserChooseCardType==23)?1:0));		

		//杜拜塔03
		final Drawable PokerCardSampleDrawables_Dubai03 = PokerCard.getPokerCardSampleDrawable(23, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[24]),
									  PokerCardSampleDrawables_Dubai03, 1, (PokerCard.gCardTypeDubai03Flag[0]==0)?-1:(PokerCard.gUserChooseCardType==24)?1:0));		


		//自訂義(25)，付費版本要可以使用！！！
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[25]),
									  null, 1, (gAppPayment || PokerCard.gCardTypeCustomFlag[0]!=0)?((PokerCard.gUserChooseCardType==25)?1:0):-1));


		// The adapter is given the same items list, so the position passed to onClick indexes
		// straight into it.
		ad = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_card_type))
		.setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int item)
			{
				// The choice is identified by its label text, not by its position. Reordering
				// items therefore does not change what a click does.
				String pSelectString = items.get(item).text;
				// Each label from gUserChooseCardTypeStr must equal one of these menu_card_type_*
				// strings. A label that matches none falls through every branch, and the click
				// does nothing. If two labels share the same text, the first matching branch wins.
				if (pSelectString.equals(getString(R.string.menu_card_type_rand)))
				{
					// Types 0 to 4 have no flag array and no unlock cost, so they pass null and 0.
					prizeCardTypeSingleProcess(null, 0, 0, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_yellow)))
				{
					prizeCardTypeSingleProcess(null, 1, 0, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_blue)))
				{
					prizeCardTypeSingleProcess(null, 2, 0, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_pink)))
				{
					prizeCardTypeSingleProcess(null, 3, 0, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_original)))
				{
					prizeCardTypeSingleProcess(null, 4, 0, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_chinese_new_year)))
				{
					// Unlockable types pass their flag array along with gGeneralUnlockScore. The
					// callee receives the array object itself, so any change it makes to element
					// [0] is what the next build of this list will read.
					prizeCardTypeSingleProcess(PokerCard.gCardTypeNewYearFlag, 5, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_sea)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSeaFlag, 6, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_snow)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSnowFlag, 7, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_earth)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeEarthFlag, 8, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_galaxy)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeGalaxyFlag, 9, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_flower)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeFlowerFlag, 10, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_sunflower)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSunflowerFlag, 11, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_dandelion)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDandelionFlag, 12, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_waterdroplet)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeWaterdropletFlag, 13, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_night)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeNightFlag, 14, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_light1)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeLight1Flag, 15, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_light2)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeLight2Flag, 16, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_taipei101)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeTaipei101Flag, 17, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_tower)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeTowerFlag, 18, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_balloon)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeBalloonFlag, 19, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_hot_balloon)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeHotBalloonFlag, 20, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_beach_wave)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeBeachWaveFlag, 21, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_dubai01)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai01Flag, 22, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_dubai02)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai02Flag, 23, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_dubai03)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai03Flag, 24, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_custom)))
				{
					// The custom type is priced with gDefinePictureUnlockScore instead of the
					// general score.
					prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25, GameRule.gDefinePictureUnlockScore, true);
				}
			}//onClick
		}).create();
		//讓打開的對話框，也會出現動畫效果
        Window window = ad.getWindow();
        // getAttributes() returns the window's own LayoutParams object, so the assignment below
        // edits it in place.
        WindowManager.LayoutParams wl = window.getAttributes();
		wl.windowAnimations = R.style.DialogAnimations_Default;
		// The animation style is set before show(), so the opening transition already uses it. The
		// dialog is kept in ad.
		ad.show();
	}//myChooseCardType
}
