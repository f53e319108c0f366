package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;
import studio.norvavel.iPokerPig.free.poker.PokerCard;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.model.Bitmap.DecodeImage;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity  implements View.OnClickListener, DialogInterface.OnCancelListener, Animation.AnimationListener {

    private ImageView peopleImage;

    private int gClickPlayerId;

    private AlertDialog ad;
    private int gVersion = 1;
    private String gPreferenceDB = null;
    private List<Integer> gPageCustomSeqList;
    private ContextThemeWrapper cts;
    private int gCurrentScore;
    /**
     * uCropType records which crop was started, because both crops come back with
     * UCrop.REQUEST_CROP; 2 means a card back image, 4 means a player photo.
     */
    private int g_time = 0, uCropType;
    private int gPageCustomType;
    /**
     * One flag per player id, set only when a custom photo was applied to that player.
     */
    private boolean [] gPlayerCustomImageFlag;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        Uri uri;
        File rootDir;

        if (resultCode == RESULT_OK) {
            // 撿選自订扑克背面图片
            if (requestCode == 1) {
                uri = data.getData();
                if (uri != null)
                    customImagePhotoCut(uri);
            }
            // 撿選使用者照片
            else if (requestCode == 3) {
                uri = data.getData();
                if (uri != null)
                    playerPhotoCut(uri, gClickPlayerId);
            }
            // 自订扑克背面图片裁切完成 (uCropType 2)
            else if ((requestCode == 0) || (requestCode == 2)
                    || ((requestCode == UCrop.REQUEST_CROP) && (uCropType == 2))) {
                // Any exception ends processing of this result silently; PokerCard fields already
                // assigned keep their new values.
                try {
                    if (data != null) {
                        // Above 1 means an existing custom back is being replaced, so its row is
                        // updated by pic_seq; 0 or 1 means a new back, which is inserted.
                        if (gPageCustomType > 1) {
                            // Without an external directory the bitmap is taken from the "data"
                            // extra; otherwise it is decoded from the file the crop wrote.
                            rootDir = FileInfo.getExternalAccessDir(this);
                            if (rootDir == null) {
                                Bundle extras = data.getExtras();
                                if (extras != null)
                                    PokerCard.gCardBackgroundBitmap = extras.getParcelable("data");
                            }
                            else
                                PokerCard.gCardBackgroundBitmap = DecodeImage.decodeFile(rootDir.getAbsolutePath() + "/.pokerPigImg.jpg", 0, 0);

                            // 修改指定扑克背面图档
                            dbPreferenceAdapter dbAdapter = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                            // The plain cropped bitmap is stored first; rounding (radius 10) and
                            // shadow (3) are applied afterwards, only to the in-memory copies used
                            // for display.
                            dbAdapter.updateCutomPic("pic_seq = " + PokerCard.gCustomFileSeq, null, PokerCard.gCardBackgroundBitmap);
                            dbAdapter.close();

                            // 圆角化自订图形文件
                            PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, 10);
                            PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, 3);
                            PokerCard.gCardBackgroundBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCardBackgroundBitmap, 10);
                            PokerCard.gCardBackgroundBitmap = ShadowImage.generateShadow(PokerCard.gCardBackgroundBitmap, 3);

                            changeCardPictureWithCustom();
                        }
                        else {
                            // Choice values are one-based, with 0 reserved for random, so the
                            // internal type is one less: 25 gives 24.
                            PokerCard.gUserChooseCardType = 25;
                            PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;

                            // Cleared so that a failed read below shows up as null rather than as
                            // an older picture.
                            PokerCard.gCustomFileBitmap = null;

                            rootDir = FileInfo.getExternalAccessDir(this);
                            if (rootDir == null) {
                                Bundle extras = data.getExtras();
                                if (extras != null)
                                    PokerCard.gCustomFileBitmap = extras.getParcelable("data");
                            }
                            else
                                PokerCard.gCustomFileBitmap = DecodeImage.decodeFile(rootDir.getAbsolutePath() + "/.pokerPigImg.jpg", 0, 0);

                            // Nothing is inserted when no bitmap was read; the card type goes back
                            // to 0 and the method returns before touching the database.
                            if (PokerCard.gCustomFileBitmap == null) {
                                // 取不到自订图形时还原扑克类型
                                PokerCard.gUserChooseCardType = 0;
                                prizeCardTypeSingleProcess(null, 0, 0, false);

                                // 提示使用者自订图形选取失败
                                baseModel.showDialog(this, null, getString(R.string.message_custom_not_found));

                                return;
                            }

                            // Card back and custom file share one bitmap until OK replaces both
                            // with the rounded copy.
                            PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;

                            // 新增自订扑克背面图档
                            dbPreferenceAdapter dbAdapter = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                            // Inserted at the sequence worked out in customImagePhotoCut when
                            // gPageCustomType was 0.
                            dbAdapter.insertCutomPic(PokerCard.gCustomFileSeq, PokerCard.gCustomFileBitmap);
                            dbAdapter.close();

                            // Reread after the insert so the list includes the new sequence.
                            getCustomPictureSequenceList(gPageCustomSeqList);

                            View view = LayoutInflater.from(cts).inflate(R.layout.poker_pic_define, null);

                            ImageView imageView = (ImageView) view.findViewById(R.id.poker_pic_foreground);
                            imageView.setImageBitmap(PokerCard.gCustomFileBitmap);

                            imageView = (ImageView) view.findViewById(R.id.poker_pic_background);
                            imageView.setImageBitmap(PokerCard.gCustomFileBitmap);
                            // Tapping the preview reopens the chooser with gPageCustomType 2 and
                            // request code 1, so the new crop comes back through the update branch
                            // and keeps the same gCustomFileSeq.
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // 执行图片选取画面
                                    gPageCustomType = 2;
                                    FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);

                                    ad.dismiss();
                                }
                            });

                            // Not cancelable, so the dialog ends either by OK, which rounds,
                            // shadows and applies the picture, or by tapping the preview to choose
                            // again.
                            ad = new AlertDialog.Builder(cts)
                                    .setTitle(getString(R.string.title_poker_define))
                                    .setView(view)
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            // 圆角化自订图形文件
                                            PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, 10);
                                            PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, 3);

                                            PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;

                                            changeCardPictureWithCustom();
                                        }
                                    })
                                    .create();
                            // The window exists only after create(), and the animation has to be
                            // set before show() to apply when the dialog opens.
                            WindowManager.LayoutParams wmlp = ad.getWindow().getAttributes();
                            wmlp.windowAnimations = R.style.DialogAnimations_Default;
                            ad.show();
                        }
                    }
                }
                catch (Exception e) {
                    // 图档处理失败时不做任何处理
                }
            }
            // 使用者照片裁切完成 (uCropType 4)
            else if ((requestCode == 4)
                    || ((requestCode == UCrop.REQUEST_CROP) && (uCropType == 4))) {
                if (data != null) {
                    try {
                        rootDir = FileInfo.getExternalAccessDir(this);
                        if (rootDir == null)
                        {
                            Bitmap croppedBmp = null;
                            Bundle extras = data.getExtras();
                            if (extras != null)
                                croppedBmp = extras.getParcelable("data");
                            if (croppedBmp != null) {
                                peopleImage.setImageBitmap(croppedBmp);
                                // Marked custom only when a bitmap was actually read;
                                // gClickPlayerId indexes gPlayerCustomImageFlag and must lie
                                // within it.
                                gPlayerCustomImageFlag[gClickPlayerId] = true;
                            }
                            else
                            {
                                // Without a bitmap, players 1 to 3 get their default drawable
                                // back; any other id leaves the image as it was.
                                switch (gClickPlayerId) {
                                    case 1:
                                        peopleImage.setImageResource(R.drawable.player1);
                                        break;
                                    case 2:
                                        peopleImage.setImageResource(R.drawable.player2);
                                        break;
                                    case 3:
                                        peopleImage.setImageResource(R.drawable.player3);
                                        break;
                                }
                            }
                        }
                        else {
                            // Decoded from the file that playerPhotoCut asked the crop to write.
                            Bitmap tempCustomFileBitmap = DecodeImage.decodeFile(rootDir.getAbsolutePath() + "/.pokerPigPlayer.jpg", 0, 0);
                            if (tempCustomFileBitmap != null) {
                                peopleImage.setImageBitmap(tempCustomFileBitmap);
                                gPlayerCustomImageFlag[gClickPlayerId] = true;
                            }
                            else
                            {
                                switch (gClickPlayerId) {
                                    case 1:
                                        peopleImage.setImageResource(R.drawable.player1);
                                        break;
                                    case 2:
                                        peopleImage.setImageResource(R.drawable.player2);
                                        break;
                                    case 3:
                                        peopleImage.setImageResource(R.drawable.player3);
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // 照片处理失败时不做任何处理
                    }
                }
            }
            // Google 游戏服务登入结果
            else if (requestCode == 1002) {
                MyGameServices.processOnActivityResult(cts, data);
            }
        }
    }

    // private 自定義函式

    private void customImagePhotoCut(final Uri uri)
    {
        // 新增时取得下一个自订图档序号
        if (gPageCustomType == 0) {
            // Only for a new picture is the next sequence worked out, as max(pic_seq) + 1 over
            // non-negative rows: a largest pic_seq of 4 gives 5, and no row read leaves 0 and
            // gives 1. For other gPageCustomType values the current gCustomFileSeq is kept.
            dbPreferenceAdapter dbAdapter = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);

            String sqlString = "select max(pic_seq) max_pic_seq from preferenceSetupCustomPic where pic_seq >= 0";
            Cursor cursor = dbAdapter.select(sqlString);
            PokerCard.gCustomFileSeq = 0;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor != null) {
                    do {
                        PokerCard.gCustomFileSeq = cursor.getInt(cursor.getColumnIndexOrThrow("max_pic_seq"));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

            dbAdapter.close();

            PokerCard.gCustomFileSeq = PokerCard.gCustomFileSeq + 1;
        }

        File rootDir = FileInfo.getExternalAccessDir(this);
        if (rootDir != null) {
            File nextFile = new File(rootDir, ".pokerPigImg.jpg");
            // Must be set before start(), since onActivityResult tells this crop from the player
            // crop only by uCropType == 2.
            uCropType = 2;
            // The 75:110 ratio matches the 150x220 limit, which is twice 75x110.
            UCrop.of(uri, Uri.fromFile(nextFile))
                .withAspectRatio(75, 110)
                .withMaxResultSize(150, 220)
                .start(this);
        }
    }

    private void playerPhotoCut(final Uri uri, final int clickPlayerId)
    {
        File rootDir = FileInfo.getExternalAccessDir(this);
        if (rootDir != null) {
            File nextFile = new File(rootDir, ".pokerPigPlayer.jpg");
            // Must be set before start(), since onActivityResult sends UCrop.REQUEST_CROP to the
            // player branch only when uCropType == 4.
            uCropType = 4;
            // Square crop, at most 240x240.
            UCrop.of(uri, Uri.fromFile(nextFile))
                .withAspectRatio(1, 1)
                .withMaxResultSize(240, 240)
                .start(this);
        }
    }

    /**
     * pValue is a one-element array used as a mutable unlock flag: 0 starts the score exchange,
     * while 1 or a null array applies pSelectedItem directly. pSelectedItem 0 means random; other
     * values are one-based style numbers.
     */
    private void prizeCardStyleSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, boolean refreshCard)
    {
        // 检查是否已兑换样式
        if ((pValue != null) && (pValue[0] == 0)) {
            // An equal score is enough: 100 points for a prize of 100 leaves 0 after confirming.
            if (gCurrentScore >= pPrizeNum)
            {
                // The string resource uses xxx and yyy as placeholders for the current score and
                // the price; newlines become <br> because Html.fromHtml does not keep line breaks.
                AlertDialog tempAD = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.label_title_prize_exchange))
                    .setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                    .setPositiveButton(getString(R.string.button_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // 兑换并配置样式
                                gCurrentScore = gCurrentScore - pPrizeNum;
                                // Writing into the passed array is what records the unlock, since
                                // the caller holds the same array.
                                pValue[0] = 1;

                                PokerCard.gUserChooseCardStyle = pSelectedItem;
                                PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;

                                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);

                                showTitle();
                                // This dismisses the outer selection dialog held in ad; tempAD
                                // closes itself after its button is clicked.
                                ad.dismiss();
                            }
                        })
                    .setNegativeButton(getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        })
                    .create();
                WindowManager.LayoutParams lpTemp = tempAD.getWindow().getAttributes();
                lpTemp.windowAnimations = R.style.DialogAnimations_Default;
                tempAD.show();
            }
            else {
                AlertDialog tempAD = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.label_title_prize_exchange))
                    .setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                    .setPositiveButton(getString(R.string.button_understand),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        })
                    .create();
                WindowManager.LayoutParams lpTemp = tempAD.getWindow().getAttributes();
                lpTemp.windowAnimations = R.style.DialogAnimations_Default;
                tempAD.show();
            }
        }
        else {
            // 录取样式
            PokerCard.gUserChooseCardStyle = pSelectedItem;

            // 是否随机抽取扑克外观
            if (PokerCard.gUserChooseCardStyle == 0) {
                // The first seven tries draw from all styles; from the eighth try on only styles
                // 0, 1, 4, 7 and 9 are drawn, plus 18 when high resolution is on. The loop ends
                // only when the drawn style passes its check below, so at least one of those must
                // pass.
                int tryCount = 0;
                boolean checkComplete = false;
                do {
                    if (++tryCount < 8) {
                        PokerCard.gUserCardStyle = (int) (Math.random() * PokerCard.gCardStyle.length);
                    }
                    else {
                        // 多次未中后改从几种基本样式中挑选
                        PokerCard.gUserCardStyle = (int) (Math.random() * (PokerCard.gCardHighResolutionFlag ? 6 : 5));
                        if (PokerCard.gUserCardStyle == 4) {
                            PokerCard.gUserCardStyle = 9;
                        } else if (PokerCard.gUserCardStyle == 3) {
                            PokerCard.gUserCardStyle = 7;
                        } else if (PokerCard.gUserCardStyle == 2) {
                            PokerCard.gUserCardStyle = 4;
                        } else if (PokerCard.gUserCardStyle == 5) {
                            PokerCard.gUserCardStyle = 18;
                        }
                    }

                    switch (PokerCard.gUserCardStyle) {
                        case 0:
                        case 1:
                            // Styles 0 and 1 need g_time above 1; style 4 needs both that and its
                            // own flag.
                            if (g_time > 1)
                                checkComplete = true;
                            break;
                        case 2:
                            if (PokerCard.gCardStyleFireFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 3:
                            if (PokerCard.gCardStyleSnowFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 4:
                            if ((PokerCard.gCardStyleMarbleFlag[0] == 1) && (g_time > 1))
                                checkComplete = true;
                            break;
                        case 5:
                            if (PokerCard.gCardStylePaperFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 6:
                            if (PokerCard.gCardStyleMetalFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 7:
                            if (PokerCard.gCardStyleBigFlatFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 8:
                            if (PokerCard.gCardStyleLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 9:
                            if (PokerCard.gCardStyleBigLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 10:
                            if (PokerCard.gCardStyleBubbleFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 11:
                            if (PokerCard.gCardStyleInlayFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 12:
                            if (PokerCard.gCardStyleBeauty1Flag[0] == 1)
                                checkComplete = true;
                            break;
                        case 13:
                            if (PokerCard.gCardStyleBeauty2Flag[0] == 1)
                                checkComplete = true;
                            break;
                        case 14:
                            if (PokerCard.gCardStyleBeautyBig1Flag[0] == 1)
                                checkComplete = true;
                            break;
                        case 15:
                            if (PokerCard.gCardStyleBeautyBig2Flag[0] == 1)
                                checkComplete = true;
                            break;
                        case 16:
                            if (PokerCard.gCardStyleSmallInlayFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 17:
                            if (PokerCard.gCardStyleSmallLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 18:
                            // Inside the random branch gUserChooseCardStyle is always 0, so style
                            // 18 is accepted only with high resolution.
                            if ((PokerCard.gCardStyleOriginalFlag[0] == 1) &&
                                    ((PokerCard.gUserChooseCardStyle != 0)|| PokerCard.gCardHighResolutionFlag))
                                checkComplete = true;
                            break;
                    }
                } while (!checkComplete);
            } else {
                // 使用者选中的样式编号
                PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
            }

            // ad must already hold the shown selection dialog when refreshCard is true.
            if (refreshCard) {
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                ad.dismiss();
            }
        }
    }

    /**
     * Same rules as prizeCardStyleSingleProcess, applied to the card number style.
     */
    private void prizeCardNumSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, boolean refreshCard)
    {
        // 检查是否已兑换样式
        if ((pValue != null) && (pValue[0] == 0)) {
            if (gCurrentScore >= pPrizeNum)
            {
                AlertDialog tempAD = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.label_title_prize_exchange))
                    .setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                    .setPositiveButton(getString(R.string.button_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // 兑换并配置样式
                                gCurrentScore = gCurrentScore - pPrizeNum;
                                pValue[0] = 1;

                                PokerCard.gUserChooseCardNum = pSelectedItem;
                                PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;

                                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);

                                showTitle();
                                ad.dismiss();
                            }
                        })
                    .setNegativeButton(getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        })
                    .create();
                WindowManager.LayoutParams lpTemp = tempAD.getWindow().getAttributes();
                lpTemp.windowAnimations = R.style.DialogAnimations_Default;
                tempAD.show();
            }
            else {
                AlertDialog tempAD = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.label_title_prize_exchange))
                    .setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                    .setPositiveButton(getString(R.string.button_understand),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        })
                    .create();
                WindowManager.LayoutParams lpTemp = tempAD.getWindow().getAttributes();
                lpTemp.windowAnimations = R.style.DialogAnimations_Default;
                tempAD.show();
            }
        }
        else {
            // 录取样式
            PokerCard.gUserChooseCardNum = pSelectedItem;

            // 是否随机抽取扑克数字样式
            if (PokerCard.gUserChooseCardNum == 0) {
                // Seven tries draw from all number styles, then only 0, 2 and 8 are drawn: a draw
                // of 1 becomes 2 and a draw of 2 becomes 8. The loop ends only when the drawn
                // style's flag is 1.
                int tryCount = 0;
                boolean checkComplete = false;
                do {
                    if (++tryCount < 8) {
                        PokerCard.gUserCardNum = (int) (Math.random() * PokerCard.gCardNum.length);
                    }
                    else {
                        // 多次未中后改从几种基本样式中挑选
                        PokerCard.gUserCardNum = (int) (Math.random() * 3.0);
                        if (PokerCard.gUserCardNum == 2) {
                            PokerCard.gUserCardNum = 8;
                        } else if (PokerCard.gUserCardNum == 1) {
                            PokerCard.gUserCardNum = 2;
                        }
                    }

                    switch (PokerCard.gUserCardNum) {
                        case 0:
                            if (PokerCard.gCardNumBlackRedFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 1:
                            if (PokerCard.gCardNumBlackRedLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 2:
                            if (PokerCard.gCardNumBluePinkLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 3:
                            if (PokerCard.gCardNumBlueRedLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 4:
                            if (PokerCard.gCardNumBluePinkRomanFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 5:
                            if (PokerCard.gCardNumBluePinkCandyFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 6:
                            if (PokerCard.gCardNumBluePinkSugarFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 7:
                            if (PokerCard.gCardNumBluePinkBitmapFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 8:
                            if (PokerCard.gCardNumWhiteFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 9:
                            if (PokerCard.gCardNumBlackFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 10:
                            if (PokerCard.gCardNumBlueLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 11:
                            if (PokerCard.gCardNumPinkLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 12:
                            if (PokerCard.gCardNumRedLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 13:
                            if (PokerCard.gCardNumGreenLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 14:
                            if (PokerCard.gCardNumBlackYellowLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 15:
                            if (PokerCard.gCardNumBlackCyanLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 16:
                            if (PokerCard.gCardNumBlackGreenLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 17:
                            if (PokerCard.gCardNumBlueLightRomanFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 18:
                            if (PokerCard.gCardNumPinkLightRomanFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 19:
                            if (PokerCard.gCardNumBlueLightCandyFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 20:
                            if (PokerCard.gCardNumPinkLightCandyFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 21:
                            if (PokerCard.gCardNumBlueLightBitmapFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 22:
                            if (PokerCard.gCardNumPinkLightBitmapFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 23:
                            if (PokerCard.gCardNumBlueLightSugarFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 24:
                            if (PokerCard.gCardNumPinkLightSugarFlag[0] == 1)
                                checkComplete = true;
                            break;
                    }
                } while (!checkComplete);
            } else {
                // 使用者选中的样式编号
                PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
            }

            // ad must already hold the shown selection dialog when refreshCard is true.
            if (refreshCard) {
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                ad.dismiss();
            }
        }
    }

}
