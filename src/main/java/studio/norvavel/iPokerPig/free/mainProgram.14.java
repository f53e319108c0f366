package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import studio.norvavel.iPokerPig.free.poker.PokerCard;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

public class mainProgram extends Activity implements View.OnClickListener, DialogInterface.OnCancelListener, Animation.AnimationListener {

    private ContextThemeWrapper cts;
    private int gCurrentScore;
    private int gAnimAlphaFlag;
    // index 0: feature available, index 1: switched on
    private final int[] gAnimRotateFlag;
    /**
     * Same two-slot layout as gAnimRotateFlag.
     */
    private final int[] gAnimMoveFlag;
    private final int[] gAnimScaleFlag;
    private final int[] gAnimBounceFlag;
    private int gThrowSpeed;

    private AlertDialog ad;

    // Async Task
    private ExecutorService TASK_EXECUTOR;

    /**
     * Shows a list with one row per card animation and toggles the matching flag each time a row
     * is tapped. The dialog stays open until OK is pressed.
     */
    private void myChooseCardAnimation() {
        final ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
        items.add(new PrizeIconItem(
                getString(R.string.menu_card_anim_alpha),
                R.drawable.anim_alpha, getResources(),
                2,
                gAnimAlphaFlag));
        // Status is -1 while index 0 of the flag is 0; otherwise it is the on/off value in index
        // 1. Alpha has no availability slot, so its status is always the raw flag.
        items.add(new PrizeIconItem(
                getString(R.string.menu_card_anim_rotate),
                R.drawable.anim_rotate, getResources(),
                2,
                gAnimRotateFlag[0] == 0 ? -1
                        : gAnimRotateFlag[1]));
        items.add(new PrizeIconItem(
                getString(R.string.menu_card_anim_move),
                R.drawable.anim_move, getResources(),
                2,
                gAnimMoveFlag[0] == 0 ? -1
                        : gAnimMoveFlag[1]));
        items.add(new PrizeIconItem(
                getString(R.string.menu_card_anim_scale),
                R.drawable.anim_scale, getResources(),
                2,
                gAnimScaleFlag[0] == 0 ? -1
                        : gAnimScaleFlag[1]));
        items.add(new PrizeIconItem(
                getString(R.string.menu_card_anim_bounce),
                R.drawable.anim_bounce, getResources(),
                2,
                gAnimBounceFlag[0] == 0 ? -1
                        : gAnimBounceFlag[1]));
        final ListView vChooseCardAnimationListView = new ListView(cts);

        PrizeIconListDialogAdapter mDialogAdapter = new PrizeIconListDialogAdapter(
                this, android.R.layout.select_dialog_item, items, 0);

        vChooseCardAnimationListView.setAdapter(mDialogAdapter);
        vChooseCardAnimationListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView,
                            final int position, long id) {
                        final String text = items.get(position).text;
                        final PrizeIconListDialogAdapter adapter = (PrizeIconListDialogAdapter) vChooseCardAnimationListView.getAdapter();
    
                        // The tapped row is matched by its label, not its position, so reordering
                        // the items list keeps each row tied to its flag. Two rows with the same
                        // label would both toggle.
                        if (text.equals(getString(R.string.menu_card_anim_move))) {
                            // Index 1 flips even when index 0 is 0; the row still shows -1 in that
                            // case. Any value other than 0 becomes 0.
                            gAnimMoveFlag[1] = gAnimMoveFlag[1] == 0 ? 1 : 0;
                            adapter.setStatus(position, gAnimMoveFlag[0] == 0 ? -1 : gAnimMoveFlag[1]);
                        }
                        if (text.equals(getString(R.string.menu_card_anim_alpha))) {
                            gAnimAlphaFlag = gAnimAlphaFlag == 0 ? 1 : 0;
                            adapter.setStatus(position, gAnimAlphaFlag);
                        }
                        if (text.equals(getString(R.string.menu_card_anim_rotate))) {
                            gAnimRotateFlag[1] = gAnimRotateFlag[1] == 0 ? 1 : 0;
                            adapter.setStatus(position, gAnimRotateFlag[0] == 0 ? -1 : gAnimRotateFlag[1]);
                        }
                        if (text.equals(getString(R.string.menu_card_anim_scale))) {
                            gAnimScaleFlag[1] = gAnimScaleFlag[1] == 0 ? 1 : 0;
                            adapter.setStatus(position, gAnimScaleFlag[0] == 0 ? -1 : gAnimScaleFlag[1]);
                        }
                        if (text.equals(getString(R.string.menu_card_anim_bounce))) {
                            gAnimBounceFlag[1] = gAnimBounceFlag[1] == 0 ? 1 : 0;
                            adapter.setStatus(position, gAnimBounceFlag[0] == 0 ? -1 : gAnimBounceFlag[1]);
                        }

                        // The row icons change only after this redraw; setStatus alone does not
                        // refresh the list.
                        adapter.notifyDataSetChanged();
                    }
                });

        // Stored in the field so the OK listener can dismiss it; myBackupGameInfo writes the same
        // field.
        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_card_anim))
                .setView(vChooseCardAnimationListView)
                .setPositiveButton(getString(R.string.button_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                                ad.dismiss();
                            }
                        }).create();
        // The window animation must be set before show() so that it applies when the dialog opens.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    /**
     * Lets the user pick a throw speed from five fixed steps and stores it only when OK is
     * pressed.
     */
    private void myThrowSpeed() {
        int progress = 0;
        // gThrowSpeed is in milliseconds, and the five steps map to slider positions 0 to 4. Any
        // other stored value falls to the default and starts at position 2 (300). Example: 500
        // becomes position 3.
        switch (gThrowSpeed) {
        case 100:
            progress = 0;
            break;
        case 200:
            progress = 1;
            break;
        default:
        case 300:
            progress = 2;
            break;
        case 500:
            progress = 3;
            break;
        case 800:
            progress = 4;
            break;
        }

        LayoutInflater factory = LayoutInflater.from(this);
        View mSpeedLayout = factory.inflate(studio.norvavel.iPokerPig.free.R.layout.choose_speed, null);
        final TextView speedNum = (TextView) mSpeedLayout.findViewById(studio.norvavel.iPokerPig.free.R.id.speedNum);
        // Milliseconds are shown as seconds, so 300 is shown as "0.3 sec".
        speedNum.setText(gThrowSpeed / 1000F + " sec");
        final SeekBar sb = (SeekBar) mSpeedLayout.findViewById(R.id.seekBar1);
        // Max 4 gives exactly five positions, one per speed step. Because progress stays within 0
        // to 4, the OK switch needs no default.
        sb.setMax(4);
        sb.setProgress(progress);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
                // This only updates the label while dragging; gThrowSpeed changes only when OK is
                // pressed, so Cancel keeps the old speed.
                int speed = 0;
                switch (progress) {
                case 0:
                    speed = 100;
                    break;
                case 1:
                    speed = 200;
                    break;
                default:
                case 2:
                    speed = 300;
                    break;
                case 3:
                    speed = 500;
                    break;
                case 4:
                    speed = 800;
                    break;
                }
                speedNum.setText(speed / 1000F + " sec");
            }
        });

        // This local variable shadows the ad field, so this dialog never overwrites the field used
        // by the other dialogs.
        AlertDialog ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_speed))
                .setView(mSpeedLayout)
                .setPositiveButton(getString(R.string.button_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                                int result = sb.getProgress();
                                switch (result) {
                                case 0:
                                    gThrowSpeed = 100;
                                    break;
                                case 1:
                                    gThrowSpeed = 200;
                                    break;
                                case 2:
                                    gThrowSpeed = 300;
                                    break;
                                case 3:
                                    gThrowSpeed = 500;
                                    break;
                                case 4:
                                    gThrowSpeed = 800;
                                    break;
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {}
                        }).create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    private void ShowLeaderboard() {
        String tmpString = getString(R.string.leaderboard);
        String tmpLeaderboardID = getString(R.string.app_name);
        // Submits gCurrentScore together with the leaderboard name string and the app_name string,
        // in that order.
        MyGameServices.SubmitScoreAndShowLeaderboard(this, cts, tmpString, tmpLeaderboardID, gCurrentScore);
    }

    /**
     * Shows the backup dialog. The save row writes the score and unlock states, and the read row
     * requests the stored score back; both rows close the dialog afterwards.
     */
    private void myBackupGameInfo() {
        LayoutInflater factory = LayoutInflater.from(this);
        View mBackupLayout = factory.inflate(R.layout.game_backup, null);
        LinearLayout mBackupSaveLayout = (LinearLayout) mBackupLayout.findViewById(R.id.gameBackupSave);
        mBackupSaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one row for the score, then one row for each of the 37 unlock flags, in
                // resource order from achievement to achievement_37. A flag whose index 0 is 0 is
                // saved as "lock"; any other value is saved as "unlock".
                ArrayList<ArrayList<String>> gameDataArrayList = new ArrayList<ArrayList<String>>();
                MyGameServices.addBackupInfo(gameDataArrayList, "leaderboard", getString(R.string.leaderboard_2), gCurrentScore + "");
                // The category strings "leaderboard" and "archieve" go into the saved data exactly
                // as written, so any change to their spelling changes the stored rows.
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement), (PokerCard.gCardTypeNightFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_2), (PokerCard.gCardTypeLight1Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_3), (PokerCard.gCardTypeLight2Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_4), (PokerCard.gCardTypeTaipei101Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_5), (PokerCard.gCardTypeTowerFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_6), (PokerCard.gCardTypeBalloonFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_7), (PokerCard.gCardTypeHotBalloonFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_8), (PokerCard.gCardTypeBeachWaveFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_9), (PokerCard.gCardTypeDubai01Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_10), (PokerCard.gCardTypeDubai02Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_11), (PokerCard.gCardTypeDubai03Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_12), (PokerCard.gCardTypeCustomFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_13), (PokerCard.gCardStyleFireFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_14), (PokerCard.gCardStyleSnowFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_15), (PokerCard.gCardStylePaperFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_16), (PokerCard.gCardStyleMetalFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_17), (PokerCard.gCardStyleBigLightFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_18), (PokerCard.gCardStyleBubbleFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_19), (PokerCard.gCardStyleSmallInlayFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_20), (PokerCard.gCardStyleSmallLightFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_21), (PokerCard.gCardStyleBeauty1Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_22), (PokerCard.gCardStyleBeauty2Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_23), (PokerCard.gCardStyleBeautyBig1Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_24), (PokerCard.gCardStyleBeautyBig2Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_25), (PokerCard.gCardNumBlackFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_26), (PokerCard.gCardNumGreenLightFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_27), (PokerCard.gCardNumBlackYellowLightFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_28), (PokerCard.gCardNumBlackCyanLightFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_29), (PokerCard.gCardNumBlackGreenLightFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_30), (PokerCard.gCardNumBlueLightRomanFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_31), (PokerCard.gCardNumPinkLightRomanFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_32), (PokerCard.gCardNumBlueLightCandyFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_33), (PokerCard.gCardNumPinkLightCandyFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_34), (PokerCard.gCardNumBlueLightBitmapFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_35), (PokerCard.gCardNumPinkLightBitmapFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_36), (PokerCard.gCardNumBlueLightSugarFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_37), (PokerCard.gCardNumPinkLightSugarFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.backupGameInfoSave(mainProgram.this, cts, gameDataArrayList);
                // This reads the ad field when the row is clicked. By then the field holds the
                // backup dialog, because it is assigned below before show().
                ad.dismiss();
            }
        });
        LinearLayout mBackupReadLayout = (LinearLayout) mBackupLayout.findViewById(R.id.gameBackupRead);
        mBackupReadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> keyArray = new ArrayList<String>();
                keyArray.add(getString(R.string.leaderboard_2));
                MyGameServices.backupGameInfoRead(mainProgram.this, cts, keyArray);
                // The read request asks only for the leaderboard_2 key and so restores only the
                // score. The task started next runs on TASK_EXECUTOR with argument 0 after the
                // read has been requested.
                new backupGameInfoReadWaitingAsyncTask().executeOnExecutor(TASK_EXECUTOR, 0);
                ad.dismiss();
            }
        });

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.label_backup_game))
                .setView(mBackupLayout)
                .setPositiveButton(getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {
                            // Left empty because the button already closes the dialog; its label
                            // is the cancel string.
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                            }
                        }).create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

}
