package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import studio.norvavel.iPokerPig.free.poker.PokerCard;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.iconListDialog.IconListDialogWithDeleteAdapter;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.IconItemWithDelete;
import studio.norvavel.library.item.PrizeIconItem;
import studio.norvavel.model.Bitmap.ImageChooseStyle;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener, DialogInterface.OnCancelListener, Animation.AnimationListener{
	 private boolean gAppPayment;
	 private ImageView[] gPage;
	 /**
	  * True shows the card face and false its back. It is indexed like gPage over 52 cards.
	  */
	 private boolean[] gPageDisplay;

	 private int gCurrentScore;
	 private int gPageCustomType;	    
	 private List<Integer> gPageCustomSeqList;
	    
	 private int gVersion = 1;
	 private String gPreferenceDB = null;
	 private AlertDialog ad;
	 	 	 
	 private ContextThemeWrapper cts;

	 private float px = 1;

             /**
              * Entry 0 is "random" and has no sample icon. Entries 1 and 2 preview canvas 0 and 1
              * on card 7 of the current type, and the entry matching the current choice is marked.
              */
             private void myChooseCardStyleFrontCanvas() {
                 List<PrizeIconItem> pi_data = new ArrayList<PrizeIconItem>();

                 pi_data.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[0]), null, 1, PokerCard.gUserChooseFrontCanvas == 0 ? 1 : 0));
                 Drawable ml = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 0, 3, getBaseContext());
                 pi_data.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[1]), ml, 1, PokerCard.gUserChooseFrontCanvas == 1 ? 1 : 0));
                 ml = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 1, 3, getBaseContext());
                 pi_data.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[2]), ml, 1, PokerCard.gUserChooseFrontCanvas == 2 ? 1 : 0));

                 ad = new AlertDialog.Builder(cts)
                         .setTitle(getString(R.string.menu_card_front))
                         .setAdapter(new PrizeIconListDialogAdapter(mainProgram.this, android.R.layout.select_dialog_item, pi_data, 0), new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int which) {
                                 PokerCard.gUserChooseFrontCanvas = which;
                                 if (PokerCard.gUserChooseFrontCanvas == 0) {
                                     // Random picks canvas 0 or 1. Otherwise the canvas is choice
                                     // minus one, so choice 2 gives canvas 1.
                                     PokerCard.gUserFrontCanvas = (int) (Math.random() * 2);
                                 } else {
                                     PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas - 1;
                                 }
                                 // The redraw uses the stored choice and custom sequence, so a
                                 // custom picture in use stays in place.
                                 changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                                 ad.dismiss();
                             }
                         }).create();
                 ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                 ad.show();
             }

	 public final int[] gUserChooseClickAnimationTypeStr;

	 private int gUserChooseClickAnimationType;

             /**
              * The three entries are none, then two animated previews. A click only stores the
              * index 0..2.
              */
             private void myChooseClickAnimation() {
                 List<PrizeIconItem> pi_data = new ArrayList<PrizeIconItem>();

                 pi_data.add(new PrizeIconItem(getString(gUserChooseClickAnimationTypeStr[0]), null, 1, gUserChooseClickAnimationType == 0 ? 1 : 0));
                 PrizeIconItem pil = new PrizeIconItem(getString(gUserChooseClickAnimationTypeStr[1]), R.drawable.gifa_005, getResources(), 1, gUserChooseClickAnimationType == 1 ? 1 : 0);
                 pi_data.add(pil);
                 pil = new PrizeIconItem(getString(gUserChooseClickAnimationTypeStr[2]), R.drawable.click_anim_firework
                         , getResources(), 1, gUserChooseClickAnimationType == 2 ? 1 : 0);
                 pi_data.add(pil);

                 ad = new AlertDialog.Builder(cts)
                         .setTitle(getString(R.string.menu_click_anim))
                         .setAdapter(new PrizeIconListDialogAdapter(mainProgram.this, android.R.layout.select_dialog_item, pi_data, 0), new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int which) {
                                 gUserChooseClickAnimationType = which;
                             }
                         }).create();
                 ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                 ad.show();
             }

             /**
              * 取得自訂圖片序號列表
              *
              * @param list
              */
             private void getCustomPictureSequenceList(List<Integer> list) {
                 // The list is cleared and refilled in place, so holders of the same reference
                 // such as gPageCustomSeqList see the update. No rows leave it empty.
                 list.clear();
                 dbPreferenceAdapter db = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
                 Cursor c = db.select("select pic_seq " +
                         " from preferenceSetupCustomPic where pic_seq > 0 order by pic_seq");
                 if (c.getCount() > 0) {
                     c.moveToFirst();
                     do {
                         list.add(c.getInt(c.getColumnIndexOrThrow("pic_seq")));
                     } while (c.moveToNext());
                 }
                 c.close();
                 db.close();
             }

             /**
              * The random card-type pick allows types 3 and 4 only once this is above 2.
              */
             private int g_time = 0;

             private void prizeCardTypeSingleProcess(final int pValue[], final int pSelectedItem, final int pPrizeNum,
                                                     boolean pNotCheckFlagUpdate) {
                 // 如果是付費，或是已解鎖就不需要兌換
                 if ((gAppPayment && pSelectedItem == 25) || pValue == null || pValue[0] != 0) {
                     ;
                 } else {
                     // 分數足夠兌換
                     if (gCurrentScore >= pPrizeNum) {
                         // This local dialog shadows the field ad, so the field still refers to
                         // the previous chooser dialog.
                         AlertDialog ad = new AlertDialog.Builder(cts)
                                 .setTitle(getString(R.string.label_title_prize_exchange))
                                 .setMessage(Html.fromHtml
                                         (getString(R.string.message_prize_unlock)
                                                 .replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
                                                 .replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>")
                                                 .replaceAll("\n", "<br>")))
                                 .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int whichButton) {
                                         // The score is deducted only here, on confirm. Cancel and
                                         // the not-enough-score dialog leave the score, the flag
                                         // and the selected card type as they were.
                                         gCurrentScore = gCurrentScore - pPrizeNum;
                                         // 標記為已解鎖
                                         pValue[0] = 1;
                                         // Item 25 is the custom-picture entry and never becomes
                                         // gUserChooseCardType here. Other items store the chosen
                                         // type, and the type in use is one less: item 5 uses type
                                         // 4.
                                         if (pSelectedItem != 25) {
                                             PokerCard.gUserChooseCardType = pSelectedItem;
                                             PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                                         }
                                         changeCardPicture(pSelectedItem, -1);
                                         showTitle();
                                     }
                                 })
                                 .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int whichButton) {
                                     }
                                 }).create();
                         ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                         ad.show();
                     } else {
                         AlertDialog ad = new AlertDialog.Builder(cts)
                                 .setTitle(getString(R.string.label_title_prize_exchange))
                                 .setMessage(Html.fromHtml
                                         (getString(R.string.message_prize_can_not_unlock)
                                                 .replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
                                                 .replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>")
                                                 .replaceAll("\n", "<br>")))
                                 .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int whichButton) {
                                     }
                                 }).create();
                         ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                         ad.show();
                     }
                     return;
                 }

                 if (pSelectedItem != 25) {
                     PokerCard.gUserChooseCardType = pSelectedItem;
                     // Choice 0 means random. Any other choice maps directly to type choice minus
                     // one.
                     if (PokerCard.gUserChooseCardType == 0) {
                         boolean ok_get = false;
                         int flag_cnt = 0;
                         do {
                             flag_cnt += 1;
                             if (flag_cnt < 8) {
                                 // For the first seven tries the pick spans every built-in type
                                 // plus one slot per custom picture. Values of 24 and up map onto
                                 // gPageCustomSeqList by offset: 26 selects list index 2.
                                 PokerCard.gUserCardType = (int) (Math.random() * (PokerCard.gCard.length + gPageCustomSeqList.size()));
                             } else {
                                 // 多次未選中後，只從固定幾種牌型挑選
                                 PokerCard.gUserCardType = (int) (Math.random() * 6);
                                 if (PokerCard.gUserCardType == 5) {
                                     PokerCard.gUserCardType = 6;
                                 } else if (PokerCard.gUserCardType == 4) {
                                     PokerCard.gUserCardType = 5;
                                 }
                             }
                             // Types above 3 are accepted only when their unlock flag is set.
                             // Types 0..2 are always accepted, and type 3 only once g_time is
                             // above 2.
                             if (PokerCard.gUserCardType > 3) {
                                 // A custom pick loads both bitmaps for that picture and leaves
                                 // straight away. It skips the unlock switch and
                                 // CardTypeTraditionStyleNumSetup.
                                 if (PokerCard.gUserCardType >= 24) {
                                     int i = PokerCard.gUserCardType - 24;
                                     PokerCard.gCustomFileSeq = gPageCustomSeqList.get(i);
                                     PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                     PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                     ok_get = true;
                                     break;
                                 }
                                 switch (PokerCard.gUserCardType) {
                                     case 4:
                                         // Type 4 also needs g_time above 2. The fallback pick
                                         // never produces 4.
                                         if (PokerCard.gCardTypeNewYearFlag[0] == 1 && g_time > 2)
                                             ok_get = true;
                                         break;
                                     case 5:
                                         if (PokerCard.gCardTypeSeaFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 6:
                                         if (PokerCard.gCardTypeSnowFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 7:
                                         if (PokerCard.gCardTypeEarthFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 8:
                                         if (PokerCard.gCardTypeGalaxyFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 9:
                                         // Type 9 also needs a nonzero gUserCardNum.
                                         if (PokerCard.gCardTypeFlowerFlag[0] == 1 && PokerCard.gUserCardNum != 0)
                                             ok_get = true;
                                         break;
                                     case 10:
                                         if (PokerCard.gCardTypeSunflowerFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 11:
                                         if (PokerCard.gCardTypeDandelionFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 12:
                                         if (PokerCard.gCardTypeWaterdropletFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 13:
                                         if (PokerCard.gCardTypeNightFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 14:
                                         if (PokerCard.gCardTypeLight1Flag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 15:
                                         if (PokerCard.gCardTypeLight2Flag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 16:
                                         if (PokerCard.gCardTypeTaipei101Flag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 17:
                                         if (PokerCard.gCardTypeTowerFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 18:
                                         if (PokerCard.gCardTypeBalloonFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 19:
                                         if (PokerCard.gCardTypeHotBalloonFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 20:
                                         if (PokerCard.gCardTypeBeachWaveFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 21:
                                         if (PokerCard.gCardTypeDubai01Flag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 22:
                                         if (PokerCard.gCardTypeDubai02Flag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 23:
                                         if (PokerCard.gCardTypeDubai03Flag[0] == 1)
                                             ok_get = true;
                                         break;
                                 }
                                 if (ok_get)
                                     break;
                             } else if (!(PokerCard.gUserCardType == 3 && g_time <= 2)) {
                                 CardTypeTraditionStyleNumSetup();
                                 break;
                             }
                         } while (true);
                     } else {
                         PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                         CardTypeTraditionStyleNumSetup();
                     }
                 }

                 // Only when pNotCheckFlagUpdate is true are the cards redrawn and the dialog held
                 // in the field ad dismissed. Otherwise the caller must redraw.
                 if (pNotCheckFlagUpdate == true) {
                     changeCardPicture(pSelectedItem, -1);
                     if (ad != null)
                         ad.dismiss();
                 }
             }

             /**
              * This applies only to type 3. A zero "choose" value means automatic, which forces
              * style 18 and card number 0 while the user's explicit choices are kept.
              */
             private void CardTypeTraditionStyleNumSetup() {
                 if (PokerCard.gUserCardType == 3) {
                     if (PokerCard.gUserChooseCardStyle == 0) {
                         PokerCard.gUserCardStyle = 18;
                     }
                     if (PokerCard.gUserChooseCardNum == 0) {
                         PokerCard.gUserCardNum = 0;
                     }
                 }
             }

             /**
              * pCardType 25 is the custom-picture entry. A pCustomSeq of -1 means no picture was
              * given, so the user must pick or add one.
              */
             private void changeCardPicture(int pCardType, int pCustomSeq) {
                 if (pCardType != 25) {
                     // Built-in types are below 24, and 24 is where custom pictures start. Each
                     // built-in type loads its own back bitmap before the 52 cards are redrawn.
                     if (PokerCard.gUserCardType < 24) {
                         PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(mainProgram.this, PokerCard.gUserCardType);
                         // Card idx is passed as idx / 13 and idx % 13, so idx 27 gives 2 and 1.
                         // Entries of gPage may be null and are skipped.
                         for (int idx = 0; idx < 52; idx++) {
                             if (gPageDisplay[idx]) {
                                 if (gPage[idx] != null)
                                     setViewPokerCardBitmap(gPage[idx], idx / 13, idx % 13, false);
                             } else if (gPage[idx] != null) {
                                 gPage[idx].setImageBitmap(PokerCard.gCardBackgroundBitmap);
                             }
                         }
                     } else {
                         changeCardPictureWithCustom();
                     }
                 } else if (pCustomSeq != -1) {
                     try {
                         PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(mainProgram.this, gPreferenceDB, gVersion, pCustomSeq);
                         PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(mainProgram.this, gPreferenceDB, gVersion, pCustomSeq);
                         changeCardPictureWithCustom();
                     } catch (Exception e) {
                     }
                 } else {
                     dbPreferenceAdapter db = new dbPreferenceAdapter(mainProgram.this, gPreferenceDB, null, gVersion);
                     // With no stored custom pictures the list would hold only "new", so the image
                     // chooser is opened directly.
                     Cursor c = db.select("select count(*) cnt from preferenceSetupCustomPic");
                     c.moveToFirst();
                     final int vCount = c.getInt(c.getColumnIndexOrThrow("cnt"));
                     c.close();
                     db.close();
                     // gPageCustomType 0 is set before the chooser opens in this path as well as
                     // the "new" path below.
                     if (vCount == 0) {
                         gPageCustomType = 0;
                         FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);
                     } else {
                         final ArrayList items = new ArrayList();
                         final IconListDialogWithDeleteAdapter iconListAdapter = new IconListDialogWithDeleteAdapter(getBaseContext(),
                                 android.R.layout.select_dialog_item, items, 0);
                         // The first entry is always "add new picture". Stored pictures follow in
                         // ascending pic_seq, each labelled with its pic_seq as text.
                         items.add(new IconItemWithDelete(getString(R.string.label_select_pic_new), null, null));
                         dbPreferenceAdapter db2 = new dbPreferenceAdapter(mainProgram.this, gPreferenceDB, null, gVersion);
                         Cursor c2 = db2.select("select pic_seq, pic_image, pic_image2 " +
                                 " from preferenceSetupCustomPic where pic_seq >= 0 order by pic_seq asc");
                         if (c2.getCount() > 0) {
                             int seqIndex = c2.getColumnIndex("pic_seq");
                             int imageIndex = c2.getColumnIndex("pic_image");
                             int image2Index = c2.getColumnIndex("pic_image2");
                             c2.moveToFirst();
                             do {
                                 byte[] image2 = null;
                                 Bitmap bmp;
                                 try {
                                     byte[] image = c2.getBlob(imageIndex);
                                     image2 = c2.getBlob(image2Index);
                                     bmp = PokerCard.getPokerCustomPicBitmap(image, image2);
                                 } catch (IllegalStateException e) {
                                     bmp = null;
                                 }
                                 if (bmp != null) {
                                     // 有第二張圖時圖示寬度加大
                                     Bitmap icon = ImageChooseStyle.Adjust(bmp, 1,
                                             (int) (image2 == null ? px * 64 : px * 64 * 2 + 23), (int) (px * 64));
                                     items.add(new IconItemWithDelete("" + c2.getInt(seqIndex),
                                             new BitmapDrawable(getResources(), icon), new View.OnClickListener() {
                                         public void onClick(View v) {
                                             // The delete button's tag is read as a map with "id",
                                             // the pic_seq, and "position", the index in items.
                                             // The row is deleted, gPageCustomSeqList is reloaded,
                                             // and the same position is removed from the list.
                                             Map tag = (HashMap) v.getTag();
                                             dbPreferenceAdapter dbDel = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
                                             dbDel.deleteCutomPic("pic_seq = " + tag.get("id"));
                                             dbDel.close();
                                             getCustomPictureSequenceList(gPageCustomSeqList);
                                             items.remove(Integer.parseInt("" + tag.get("position")));
                                             iconListAdapter.notifyDataSetChanged();
                                         }
                                     }));
                                 }
                             } while (c2.moveToNext());
                         }
                         c2.close();
                         db2.close();
                         AlertDialog ad = new AlertDialog.Builder(cts)
                                 .setTitle(getString(R.string.menu_card_type_custom))
                                 .setAdapter(iconListAdapter, new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int which) {
                                         String text = ((IconItemWithDelete) items.get(which)).text;
                                         if (text.equals(getString(R.string.label_select_pic_new))) {
                                             // vCount is the count taken when this dialog opened.
                                             // Deletions made in the dialog do not lower it before
                                             // the free-version limit of 100 is checked.
                                             if (!gAppPayment && vCount >= 100) {
                                                 baseModel.showDialog(mainProgram.this, null, getString(R.string.message_free_custom_limit));
                                             } else {
                                                 gPageCustomType = 0;
                                                 FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);
                                             }
                                         } else {
                                             try {
                                                 // Choosing a stored picture sets choice 25 and type
                                                 // 24, then loads that pic_seq's front and back
                                                 // bitmaps from the item text.
                                                 PokerCard.gUserChooseCardType = 25;
                                                 PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                                                 PokerCard.gCustomFileSeq = Integer.parseInt(text);
                                                 PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                                 PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                                 // The list is emptied after a pick and on cancel, so
                                                 // the next opening rebuilds it from the database.
                                                 items.clear();
                                                 iconListAdapter.clear();
                                                 changeCardPictureWithCustom();
                                             } catch (Exception e) {
                                             }
                                         }
                                     }
                                 })
                                 .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                     public void onCancel(DialogInterface dialog) {
                                         items.clear();
                                         iconListAdapter.clear();
                                     }
                                 }).create();
                         ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                         ad.show();
                     }
                 }
             }

             /**
              * Face-up cards are redrawn with the custom flag. Face-down cards show the back
              * bitmap, or the custom front when there is no back. With neither, they keep their
              * current image.
              */
             private void changeCardPictureWithCustom() {
                 for (int idx = 0; idx < 52; idx++) {
                     if (gPageDisplay[idx]) {
                         if (gPage[idx] != null)
                             setViewPokerCardBitmap(gPage[idx], idx / 13, idx % 13, true);
                     } else if (gPage[idx] != null) {
                         if (PokerCard.gCardBackgroundBitmap != null) {
                             gPage[idx].setImageBitmap(PokerCard.gCardBackgroundBitmap);
                         } else if (PokerCard.gCustomFileBitmap != null) {
                             gPage[idx].setImageBitmap(PokerCard.gCustomFileBitmap);
                         }
                     }
                 }
             }

}
