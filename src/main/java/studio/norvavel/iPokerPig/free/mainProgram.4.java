package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.HashMap;
import studio.norvavel.iPokerPig.free.poker.GameRule;
import studio.norvavel.iPokerPig.free.poker.PokerCard;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;

public class mainProgram extends Activity  implements View.OnClickListener,
        DialogInterface.OnCancelListener, Animation.AnimationListener {
    
    // 人的牌(寬高)
    private int gPersonCardWidth, gPersonCardHeight;

    // 電腦的牌(寬高 / 兩個距離)
    private int gComputerCardWidth, gComputerCardHeight, gComputerCardDistV, gComputerCardDistH;
    
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;  
    
    // save all the page(image view)
    private ImageView gPage[];
    private ImageView gFace[];
    private ImageView gPromptImage, gCurrentPlayerArrow;
    private Bitmap gFaceBitmap[];

    // 每個區域顯示牌的順序數目
    private final int gPageNum[][];
    
    private final int gPageOrder[];

    /**
     * Scale factors applied to the pixel margins in pageInitLocation; 1.0 until set.
     */
    private float px = 1.0F;

    private float pxW = 1.0F;

    private float pxH = 1.0F;

    private boolean gAppPayment;

    private int gPersonOriginalY;

    private Animation gPromptAnimation;

    private String gAnimationOnMethod;

    private String[] gPlayerName;

    private boolean[] gPlayerCustomImageFlag;

    private ImageView peopleImage;

    private int gClickPlayerId;

    private int[] gPlayerVoiceType;
    
    private int gFaceTotalNumViewComputerY;
    
    private int gFaceTotalNumViewH;
    
    private AlertDialog ad;

    private int gAvailableHeight;

    private int gCurrentScore;

    private int gMaxScore;

    private int gScreenWidth;

    private int gScreenOrientation;

    private ContextThemeWrapper cts;

    private View gVoteDialogView;

    private int gVoteDialogStatus;

    private int[] gPlayerSayId;

    private boolean gVote[];

    private boolean gAnimationRunningFlag;

    private int gSoundEnable;

    private boolean gGameRefreshing;
    
    // All Preference
    private int gVersion = 1;
    /**
     * Name of the preference database for custom pictures; null until assigned.
     */
    private String gPreferenceDB = null;
    
    private class myRestartAsyncTask extends WaitingDialog {
        
        public myRestartAsyncTask(Activity activity, String message) {
            super(activity, message);           
        }
        
        @Override
        protected String doInBackground(String... values) {
            // The background step only calls publishProgress, so the content view is reset and the
            // game restarted on the UI thread in onProgressUpdate, in this order.
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... value) {
            System.gc();
            setContentView(mainLayout);
            pokerRestart();
            addAdMobLayout();
        }
    }
 
    private void ShowPromptImage(final int imageID, String style, String onMethod) {
        gPromptImage.setVisibility(View.VISIBLE);
        gPromptImage.bringToFront();
        gPromptImage.setImageResource(imageID);            
        if (style.equals("scale")) {
            if (gPromptAnimation == null) {
                // Built once and reused on later calls. It shrinks from 2x to full size around the
                // image centre.
                gPromptAnimation = new ScaleAnimation(2f, 1f, 2.0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                gPromptAnimation.setInterpolator(new OvershootInterpolator());
                gPromptAnimation.setDuration(500);
                gPromptAnimation.setRepeatCount(0);
                gPromptAnimation.setAnimationListener(this);                    
            }
            // Names the step for the animation-end handler; without an onMethod it falls back to a
            // name for the style.
            gAnimationOnMethod = (onMethod == null) ? "ShowPromptImage_scale" : onMethod;
            gPromptImage.setAnimation(gPromptAnimation);
            gPromptAnimation.startNow();
        } else if (style.equals("move")) {
            // Drops the image from half the available height above its place.
            Animation animation = new TranslateAnimation(0, 0, gAvailableHeight * -1 / 2 , 0);
            animation.setInterpolator(new BounceInterpolator());
            animation.setDuration(500);
            animation.setRepeatCount(0);
            animation.setAnimationListener(this);
            gAnimationOnMethod = (onMethod == null) ? "ShowPromptImage_move" : onMethod;
            gPromptImage.setAnimation(animation);
            animation.startNow();
        } else {
            // Any style other than "scale" or "move" spins the image twice in one second.
            Animation animation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(0);
            animation.setAnimationListener(this);
            gAnimationOnMethod = (onMethod == null) ? "ShowPromptImage_rotate" : onMethod;
            gPromptImage.setAnimation(animation);
            animation.startNow();
        }
    }
 
    private void ComputerPlayerOnClickEvent() {
        for (int i = 1; i <= 3; i++) {
            gFace[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing is open when the app is paid or the unlock value is nonzero.
                    if (gAppPayment || !(GameRule.gDefinePlayerUnlocked == 0)) {
                        // The clicked face's view id is used as the player index, so the face
                        // views must have ids 1, 2 and 3 for the editor to index the player
                        // arrays.
                        ComputerPlayerEditor(v.getId());
                    } else {
                        // The "yyy" and "xxx" markers are filled with the unlock score in red and
                        // the current score in blue. Newlines become <br> because Html.fromHtml
                        // ignores plain line breaks.
                        AlertDialog ad = new AlertDialog.Builder(cts)
                            .setTitle(getString(R.string.title_change_pepple))
                            .setMessage(Html.fromHtml(
                                    getString(R.string.message_auto_unlock)
                                    .replaceAll("yyy", "<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>")
                                    .replaceAll("\n", "<br>")
                                    + " \"" + getString(R.string.title_change_pepple) + "\""
                                    + getString(R.string.message_auto_unlock2)
                                    .replaceAll("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
                                    .replaceAll("\n", "<br>")
                                    )).
                            setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .create();
                        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;   
                        ad.show();                       
                    }
                }                
            });
        }
    }
    
    private void ComputerPlayerEditor(int id) {
        // Kept in a field because the dialog buttons run after this method returns and read the
        // player from it.
        gClickPlayerId = id;
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.change_player_info, null);

        // Cleared on every open, so OK stores a picture only if the flag is set again after this
        // point; a plain OK keeps the old image.
        gPlayerCustomImageFlag[gClickPlayerId] = false;
        
        peopleImage = (ImageView) textEntryView.findViewById(R.id.peopleImage);
        peopleImage.setImageDrawable(gFace[gClickPlayerId].getDrawable());
        
        peopleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 marks the image-chooser result for this editor.
                FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
           }
        });
        final EditText peopleName = (EditText) textEntryView.findViewById(R.id.peopleName);
        peopleName.setText(gPlayerName[gClickPlayerId]);
        
        final Spinner peopleVoice = (Spinner) textEntryView.findViewById(R.id.peopleVoice);
        peopleVoice.setSelection(gPlayerVoiceType[gClickPlayerId]);
        
        ImageView voicePlay = (ImageView) textEntryView.findViewById(R.id.voicePlay);
        
        // The voice controls stay hidden, but the spinner starts at the stored value, so OK writes
        // the same voice type back.
        peopleVoice.setVisibility(View.GONE);
        textEntryView.findViewById(R.id.voicetextView).setVisibility(View.GONE);
        voicePlay.setVisibility(View.GONE);                
        
        new AlertDialog.Builder(cts).
            setTitle(getString(R.string.title_change_pepple)).setView(
                    textEntryView).setPositiveButton(
                            getString(R.string.button_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    gPlayerName[gClickPlayerId] = peopleName
                                            .getText().toString();
                                    gPlayerVoiceType[gClickPlayerId] = peopleVoice.getSelectedItemPosition();
                                    // Save image
                                    if (gPlayerCustomImageFlag[gClickPlayerId]) {
                                        // The preview's drawable must be a BitmapDrawable here, or
                                        // the cast throws.
                                        Bitmap bm = ((BitmapDrawable) peopleImage
                                                .getDrawable()).getBitmap();
                                        if (bm != null) {
                                            int seq;
                                            // Player 2 uses row -12, player 3 row -13, and any
                                            // other id row -11. This same mapping appears in the
                                            // reset button and in getComputerPlayerCustomImage and
                                            // must match in all three.
                                            if (gClickPlayerId == 2) {
                                                seq = -12;
                                            } else if (gClickPlayerId == 3) {
                                                seq = -13;
                                            } else {
                                                seq = -11;
                                            }
                                            dbPreferenceAdapter m_db = new dbPreferenceAdapter(
                                                    getBaseContext(), gPreferenceDB, null, gVersion);
                                            // Deleting before inserting keeps a single row per
                                            // player.
                                            m_db.deleteCutomPic("pic_seq = " + seq);
                                            m_db.insertCutomPic(seq, bm);
                                            m_db.close();
                                            // Reloading through the database gives the face the
                                            // same rounded, shadowed form it gets at startup.
                                            gFaceBitmap[gClickPlayerId] = getComputerPlayerCustomImage(gClickPlayerId);
                                            gFace[gClickPlayerId].setImageBitmap(gFaceBitmap[gClickPlayerId]);
                                        }
                                    }
                                }
                            }).setNeutralButton(
                                getString(R.string.label_player_info_init),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        /*
                                         * init player's info
                                         */
                                        gPlayerName[gClickPlayerId] = getString(R.string.player) + " " + gClickPlayerId;
                                        // The reset puts back the plain default drawable without
                                        // rounding or shadow, the same as the no-picture fallback.
                                        if (gClickPlayerId == 1) {
                                            gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player1);
                                        } else if (gClickPlayerId ==  2) {
                                            gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player2);
                                        } else if (gClickPlayerId ==  3) {
                                            gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player3);
                                        }
                                        gFace[gClickPlayerId].setImageBitmap(gFaceBitmap[gClickPlayerId]);
                                        // delete image
                                        int seq;
                                        if (gClickPlayerId == 2) {
                                            seq = -12;
                                        } else if (gClickPlayerId == 3) {
                                            seq = -13;
                                        } else {
                                            seq = -11;                                            
                                        }
                                        dbPreferenceAdapter m_db = new dbPreferenceAdapter(
                                                getBaseContext(), gPreferenceDB, null, gVersion);
                                        m_db.deleteCutomPic("pic_seq = " + seq);
                                        m_db.close();
                                }
                            })
                        .setNegativeButton(getString(R.string.button_cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
    }   
    
    
    
    private void refreshVoteProcess() {
        // 0 restarts at once without a vote, 1 shows the vote dialog, 2 means the dialog is open,
        // 3 is set by continue when "hide" is not ticked; cancelling returns to 1.
        if (gVoteDialogStatus == 0) {
            gAnimationRunningFlag = true;        
            gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
            System.gc();
            // With sound on, key 0 must be in soundPoolMap, or the unboxing throws.
            if (gSoundEnable == 1) soundPool.play(soundPoolMap.get(0).intValue(), 1, 1, 0, 0, 1);
            // Stops a second restart task from starting while one is running.
            if (!gGameRefreshing) {
                gGameRefreshing = true;
                new myRestartAsyncTask(this, getString(R.string.label_restart)).execute();
            }
        } else if (gVoteDialogStatus == 1) {
            // Set before the dialog opens, so only a dialog shown from this step accepts the
            // continue tap.
            gVoteDialogStatus = 2;
            int viewID = (gScreenOrientation == 0) ? R.layout.refresh_vote_v : R.layout.refresh_vote_h;            
            gVoteDialogView = LayoutInflater.from(this).inflate(viewID, null);
            ((ImageView)gVoteDialogView.findViewById(R.id.player1_img)).setImageDrawable(gFace[1].getDrawable());
            ((ImageView)gVoteDialogView.findViewById(R.id.player2_img)).setImageDrawable(gFace[2].getDrawable());
            ((ImageView)gVoteDialogView.findViewById(R.id.player3_img)).setImageDrawable(gFace[3].getDrawable());
            ((TextView)gVoteDialogView.findViewById(R.id.player1_name)).setText(gPlayerName[1]);
            ((TextView)gVoteDialogView.findViewById(R.id.player2_name)).setText(gPlayerName[2]);
            ((TextView)gVoteDialogView.findViewById(R.id.player3_name)).setText(gPlayerName[3]);
            ad = new AlertDialog.Builder(cts)
            .setTitle(getString(R.string.label_refresh) + " ?")
            .setView(gVoteDialogView)
            .setOnCancelListener(new DialogInterface.OnCancelListener() {                
                @Override
                public void onCancel(DialogInterface arg0) {
                    gVoteDialogStatus = 1;
                }
            }).show();
            final Runnable r = new Runnable() {                
                    @Override
                    public void run() {
                        int pass = 0;
                        int[] label = new int[]{R.string.label_refresh_ok1, R.string.label_refresh_ok2, R.string.label_refresh_ok3};
                        int[] unlabel = new int[]{R.string.label_refresh_no1, R.string.label_refresh_no2, R.string.label_refresh_no3};
                        // gPlayerSayId needs at least gVote.length entries.
                        for (int i = 0; i < gVote.length ; i++) {
                            // (int)(random * 10) is 0..9 and 5..9 counts as yes, so each vote
                            // passes with even odds.
                            gVote[i] = (((int)(Math.random() * 10)) >= 5) ? true : false;
                            String text = "";
                            if (gVote[i] == true) {
                                // random * 3 truncates to 0..2, a valid index into both phrase
                                // arrays.
                                text = (String) getString(label[(int)(Math.random() * 3)]);
                                ((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setTextColor(Color.BLACK);
                                
                            } else {
                                text = (String) getString(unlabel[(int)(Math.random() * 3)]);
                                ((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setTextColor(Color.RED);
                            }
                            ((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setText(text);
                            if (gVote[i] == true) pass += 1;
                        }
                        // Two yes votes pass. With cancel hidden, continue gets the full weight of
                        // 1.
                        if (pass >= 2) {
                            ((LinearLayout)gVoteDialogView.findViewById(R.id.refresh_button_layout)).setWeightSum(1.0f);
                            ((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setVisibility(View.GONE);
                            ((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setText(getString(R.string.label_refresh_pass));
                        } else {
                            ((LinearLayout)gVoteDialogView.findViewById(R.id.refresh_button_layout)).setWeightSum(2.0f);
                            ((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setVisibility(View.VISIBLE);
                            ((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setText(getString(R.string.label_refresh_continue));
                        }
                        if (((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).hasOnClickListeners() == false) {
                            ((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {                                            
                                        // Only acts while the dialog is open (status 2), so a late
                                        // tap after a cancel does nothing.
                                        if (gVoteDialogStatus == 2) {
                                            // Ticking "hide" sets status 0, so later refreshes
                                            // skip the vote and restart directly.
                                            if (((CheckBox)gVoteDialogView.findViewById(R.id.vote_dialog_hide)).isChecked() == true) {
                                                gVoteDialogStatus = 0;
                                            } else {
                                                gVoteDialogStatus = 3;
                                            }                                                                        
                                            gAnimationRunningFlag = true;
                                            gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
                                            new refreshVoteProcessAsyncTask().execute(0);
                                        }
                                    }
                                }
                            );
                        }
                        if (((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).hasOnClickListeners() == false) {
                            ((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {                                            
                                        gVoteDialogStatus = 1;
                                        ad.dismiss();
                                    }
                                }
                            );
                        }
                    }                    
            };
            // Queued on the UI thread, so the votes are filled in after the dialog is shown.
            gVoteDialogView.post(r);
        }
    }
    
    private Bitmap getComputerPlayerCustomImage(int id) {
        int seq ;
        if (id ==  2) {
            seq = -12 ;
        } else if (id ==  3) {
            seq = -13 ;
        } else {
            seq = -11 ;            
        }                            
        // Without a stored picture the default drawable is used, and any id other than 1..3
        // returns whatever the array already held.
        gFaceBitmap[id] = PokerCard.convertDbBlobToBitmap(this, gPreferenceDB, gVersion, seq, "pic_image");
        if (gFaceBitmap[id] != null) {   
            // Rounds the corners before adding the shadow, so the shadow follows the rounded
            // shape.
            gFaceBitmap[id] = RoundRadiusImage.generateRoundRadius(gFaceBitmap[id], 20);
            gFaceBitmap[id] = ShadowImage.generateShadow(gFaceBitmap[id], 10);
        } else {
            if (id == 1) {
                gFaceBitmap[id] = BitmapFactory.decodeResource(getResources(), R.drawable.player1);
            } else if (id ==  2) {
                gFaceBitmap[id] = BitmapFactory.decodeResource(getResources(), R.drawable.player2);
            } else if (id ==  3) {
                gFaceBitmap[id] = BitmapFactory.decodeResource(getResources(), R.drawable.player3);
            }
        }
        return gFaceBitmap[id];
    }
        
    private void showTitle() {
        
        // Needs the window's standard title bar; without android.R.id.title this lookup fails.
        View v = (View) getWindow().findViewById(android.R.id.title).getParent();
        v.setBackgroundResource(R.drawable.title_bg);
        
        int score = gCurrentScore;
        int win_Score = gMaxScore;
        
        setTitle(Html.fromHtml("<font color='#000000'>" + getString(R.string.label_title_score) + "</font>"
            + "<font color='#0000FF'>" + score + "</font> <font color='#000000'>" + getString(R.string.label_title_max_score)
            + "</font>" + "<font color='#FF0000'>" + win_Score + "</font> "));
    }  
    
    /**
     * Method Name : private int[] pageInitLocation(int loc, int seq)
     * Description : 計算牌所在的位置並設定其版面配置
     * Return type : private int[]                                   
     * Argument : 方位(0, 1, 2, 3), 順序
     */
    private int[] pageInitLocation(int loc, int seq) {

        int[] num = { 0, 0 };

        // Any loc outside 0..3 leaves every view alone and returns {0, 0}.
        switch (loc) {
            case 0:
                // A zero count would divide by zero, so one card width is used as the step
                // instead.
                if (gPageOrder[loc] > 0)
                    num[0] = (int) ((gScreenWidth - (2.5f * px) - (2.5f * px) - gPersonCardWidth) / gPageOrder[loc]);
                else
                    num[0] = gPersonCardWidth;
                // Caps the step at a card width plus 3px, so a short hand stays packed at the left
                // and is not stretched across the screen.
                if (num[0] > gPersonCardWidth + (3 * px)) {
                    num[0] = (int) (gPersonCardWidth + (3 * px));
                }
                // x = left margin + seq steps; with the numbers above, seq 3 gives 3.75 + 3 * 34 =
                // 105.
                num[0] = (int) ((2.5f * px) + seq * num[0]);
                num[1] = gPersonOriginalY;
                // Moves the view chosen by gPageNum[loc][seq], not gPage[seq], and also returns
                // its x and y.
                gPage[gPageNum[loc][seq]].setLayoutParams(ViewProcess.setRelativeLayoutParams(
                        gPersonCardWidth, gPersonCardHeight, num[0], num[1]));
                break;
            case 1:
                // Players 1 and 3 stack cards downward from 8px below the face and count view, one
                // at the right edge and one at the left, gComputerCardDistV apart.
                num[0] = (int) (gScreenWidth - (5 * pxW) - gComputerCardWidth);
                num[1] = (int) (gFaceTotalNumViewComputerY + gFaceTotalNumViewH + (8 * pxH) + gComputerCardDistV
                        * seq);
                gPage[gPageNum[loc][seq]].setLayoutParams(ViewProcess.setRelativeLayoutParams(
                        gComputerCardWidth, gComputerCardHeight, num[0], num[1]));
                break;
            case 2:
                // Centres player 2's cards between the two side columns: (screen width - both side
                // columns - spread of gPageOrder[2] steps - one card) / 2, plus one side column.
                // With screen 480, pxW 1, card width 40 and step 15 over 6 steps: (480 - 90 - 90 -
                // 40) / 2 + 45 = 175, so the last card ends at 305 and leaves 175 on each side.
                num[0] = (int) ((gScreenWidth - ((5 * pxW) + gComputerCardWidth) * 2 - gPageOrder[loc] * gComputerCardDistH - gComputerCardWidth) / 2 + ((5 * pxW) + gComputerCardWidth) + (gComputerCardDistH * seq));
                num[1] = (int) (gFaceTotalNumViewComputerY + gFaceTotalNumViewH + (8 * pxH));
                gPage[gPageNum[loc][seq]].setLayoutParams(ViewProcess.setRelativeLayoutParams(
                        gComputerCardWidth, gComputerCardHeight, num[0], num[1]));
                break;
            case 3:
                num[0] = (int) (5 * pxW);
                num[1] = (int) (gFaceTotalNumViewComputerY + gFaceTotalNumViewH + (8 * pxH) + gComputerCardDistV
                        * seq);
                gPage[gPageNum[loc][seq]].setLayoutParams(ViewProcess.setRelativeLayoutParams(
                        gComputerCardWidth, gComputerCardHeight, num[0], num[1]));
                break;
        }

        return num;
    }
}
