package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import java.util.HashMap;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.Bitmap.ShadowImage;

public class mainProgram extends Activity implements View.OnClickListener, DialogInterface.OnCancelListener, Animation.AnimationListener {

    private FloatingActionButton fabRefresh;
    private int gAnimationOnCardNum;
    private String gAnimationOnMethod;
    private int gAvailableHeight;
    private int gAvailableWidth;
    private int gComputerCardWidth;
    private ImageView gCurrentPlayerArrow;
    private ImageView[] gFace;
    private Bitmap[] gFaceBitmap;
    private int[][] gFaceLoc;
    private int[][] gFaceSize;
    private TextView[] gFaceTotalNumView;
    private ImageView gFlower10PromptView;
    private int gHaveFullHeartPlayer;
    private int gHaveFullPlayer;
    private ImageView[] gPage;
    private boolean[] gPageDisplay;
    private int gPersonCardHeight;
    private int gPersonCardWidth;
    private int gPersonOriginalY;
    private int gPersonStandInY;
    private int gPlayer;
    private ImageView gRectangleJPromptView;
    private int gScreenWidth;
    private ImageView gSpadeQPromptView;
    private int gThisCircleBigPlayer;
    private String gThisCircleScoreInfoStr;
    private TextView gThisCircleScoreInfoView;
    private int gVoicePlayType;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private float pxW = 1; // relate to 1080x1920(X)
    private float pxH = 1; // relate to 1080x1920(Y)
    private int g_time = 0;
    private ContextThemeWrapper cts;
    private final int[][] gPageNum;
    private final int[] gPageOrder;
    private final int[] gPersonPageStandIn;
    private int[][] gThrowPageLoc;
    private int[] gThisCircleThrowPage;
    private int[] gThisCircleThrowScore;
    private int gThisCircleFirstPlayer;
    private String[] gTypeStrArray;
    private String[] gNumStrArray;
    private int gThisCircleScoreSummery;
    private int gSpadeQStatus;
    private int gRectangleJStatus;
    private int gGameProcessDesc;
    private int[] gGameProcessDescBiggerTime;
    private String[] gPlayerName;
    private String[] gPlayerVoicePrefix;
    private int gPlayerVoiceWhichScene;
    private int gPlayerVoiceCardType;
    private int gPlayerVoiceFlowerColor;
    private int gPlayerVoiceNum;
    private int gPlayerVoiceRunType;
    private MediaPlayer gMp;
    private int gThrowSpeed;
    private AnimationSet am;
    private boolean gAnimationRunningFlag;
    private int gSoundEnable;
    private AlertDialog ad;
    private Handler handler;

    // waits the given milliseconds, then lets the current computer player play
    private class ComputerPlayAsyncTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {

            try {
                // The sleep length in milliseconds; an interrupted sleep is ignored and the
                // computer still plays.
                Thread.sleep(params[0]);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after the delay. It only plays if the turn is still a
            // computer's, because player 0 is the person.
            if (gPlayer > 0) {
                computerPlay(gPlayer);
            }
        }
    }

    private void personCardPageStandIn(int index, int standIn) {
        gPersonPageStandIn[index] = standIn;
        int cardNum = gPageNum[gPlayer][index];
        ImageView view = gPage[cardNum];
        // Raises the card to gPersonStandInY when standIn is 1. Any other value returns it to
        // gPersonOriginalY. For cards 50, 23 and 9, the matching prompt is shown one card height
        // above the raised card, or hidden again.
        if (standIn == 1) {
            view.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, view.getLeft(), gPersonStandInY));
            if (cardNum == 50) {
                gSpadeQPromptView.setVisibility(View.VISIBLE);
                gSpadeQPromptView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gPage[gPageNum[gPlayer][index]].getLeft(), gPersonStandInY - gPersonCardHeight));
                if (gSoundEnable == 1) {
                    soundPool.play(soundPoolMap.get(2), 1.0F, 1.0F, 0, 0, 1.0F);
                }
            } else if (cardNum == 23) {
                gRectangleJPromptView.setVisibility(View.VISIBLE);
                gRectangleJPromptView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gPage[gPageNum[gPlayer][index]].getLeft(), gPersonStandInY - gPersonCardHeight));
                if (gSoundEnable == 1) {
                    soundPool.play(soundPoolMap.get(3), 1.0F, 1.0F, 0, 0, 1.0F);
                }
            } else if (cardNum == 9) {
                gFlower10PromptView.setVisibility(View.VISIBLE);
                gFlower10PromptView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gPage[gPageNum[gPlayer][index]].getLeft(), gPersonStandInY - gPersonCardHeight));
                if (gSoundEnable == 1) {
                    soundPool.play(soundPoolMap.get(4), 1.0F, 1.0F, 0, 0, 1.0F);
                }
            }
        } else {
            view.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, view.getLeft(), gPersonOriginalY));
            if (cardNum == 50) {
                gSpadeQPromptView.setVisibility(View.GONE);
            } else if (cardNum == 23) {
                gRectangleJPromptView.setVisibility(View.GONE);
            } else if (cardNum == 9) {
                gFlower10PromptView.setVisibility(View.GONE);
            }
        }
    }

    private void throwPage(int card) {
        // Shows the card's face before it moves if it was face down. The suit is card / 13 and the
        // rank is card % 13.
        if (!gPageDisplay[card]) {
            gPageDisplay[card] = true;
            setViewPokerCardBitmap(gPage[card], card / 13, card % 13, false);
        }
        // start location of the throw animation
        int fromX;
        int fromY;
        switch (gPlayer) {
            case 0:
                fromX = (int) gPage[card].getX();
                fromY = (int) gPage[card].getY();
                if (card == 50) {
                    gSpadeQPromptView.setVisibility(View.GONE);
                } else if (card == 23) {
                    gRectangleJPromptView.setVisibility(View.GONE);
                } else if (card == 9) {
                    gFlower10PromptView.setVisibility(View.GONE);
                }
                break;
            case 1:
                fromX = gScreenWidth;
                fromY = gThrowPageLoc[gPlayer][1];
                break;
            case 2:
                fromX = gThrowPageLoc[gPlayer][0];
                fromY = 0;
                break;
            case 3:
                fromX = 0;
                fromY = gThrowPageLoc[gPlayer][1];
                break;
            default:
                fromX = 0;
                fromY = 0;
                break;
        }
        AnimationInitial(gThrowSpeed, gPage[card], fromX, fromY, gThrowPageLoc[gPlayer][0], gThrowPageLoc[gPlayer][1]);
        am.setAnimationListener(this);
        // These record which card and which step is animating, so the listener set above knows
        // what just ended.
        gAnimationOnCardNum = card;
        gAnimationOnMethod = "throwPage";
        gPage[card].setAnimation(am);
        am.startNow();
    }

    private void throwPageAfter(int card) {
        // find the thrown card in the player's hand
        int index = 0;
        while (index < 13) {
            try {
                if (gPageNum[gPlayer][index] != card) {
                    index++;
                    continue;
                }
            } catch (Exception e) {
                index = 13;
            }
            break;
        }
        // remove it by shifting the rest of the hand forward
        for (int j = index; j < gPageOrder[gPlayer]; j++) {
            gPageNum[gPlayer][j] = gPageNum[gPlayer][j + 1];
        }
        gPageOrder[gPlayer]--;
        // Players 0 and 2 re-place their whole hand. Players 1 and 3 only re-place the cards from
        // the removed position onward.
        if (gPlayer == 0 || gPlayer == 2) {
            index = 0;
        }
        for (; index <= gPageOrder[gPlayer]; index++) {
            if (gPageNum[gPlayer][index] != -1) {
                pageInitLocation(gPlayer, index);
            }
        }
        gThisCircleThrowPage[gPlayer] = card;
        gThisCircleThrowScore[gPlayer] = getCardScore(card, gHaveFullPlayer != -1, gHaveFullHeartPlayer != -1);
        // Only the first card of a circle sets the leading player. Later throws keep that value.
        if (gThisCircleFirstPlayer == -1) {
            gThisCircleFirstPlayer = gPlayer;
        }

        int promptX = 0;
        int promptY = 0;
        if (card == 50 || card == 23 || card == 9) {
            switch (gPlayer) {
                case 0:
                case 2:
                case 3:
                    promptX = gThrowPageLoc[gPlayer][0] + gPersonCardWidth + (int) (pxW * 10);
                    break;
                // Player 1's prompt goes to the left of the thrown card. The others go to the
                // right, with a 10 px gap scaled by pxW.
                case 1:
                    promptX = gThrowPageLoc[gPlayer][0] - (int) (pxW * 10) - gPersonCardWidth;
                    break;
                default:
                    promptX = 0;
                    break;
            }
            promptY = gThrowPageLoc[gPlayer][1];
        }

        if (card == 50) {
            gSpadeQStatus = 0;
            gSpadeQPromptView.setVisibility(View.VISIBLE);
            gSpadeQPromptView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, promptX, promptY));
            if (gSoundEnable == 1) {
                soundPool.play(soundPoolMap.get(2), 1.0F, 1.0F, 0, 0, 1.0F);
            }
        } else if (card == 23) {
            gRectangleJStatus = 0;
            gRectangleJPromptView.setVisibility(View.VISIBLE);
            gRectangleJPromptView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, promptX, promptY));
            if (gSoundEnable == 1) {
                soundPool.play(soundPoolMap.get(3), 1.0F, 1.0F, 0, 0, 1.0F);
            }
        } else if (card == 9) {
            gFlower10PromptView.setVisibility(View.VISIBLE);
            gFlower10PromptView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, promptX, promptY));
            if (gSoundEnable == 1) {
                soundPool.play(soundPoolMap.get(4), 1.0F, 1.0F, 0, 0, 1.0F);
            }
        }

        int nextPlayer = gPlayer + 1;
        if (nextPlayer > 3) {
            nextPlayer = 0;
        }
        // If the next player has already thrown, all four cards are down, so the circle is
        // resolved instead of passing the turn.
        if (gThisCircleThrowPage[nextPlayer] == -1) {
            GetNextPlayer();
        } else {
            checkCardNumsBigger();
        }
    }

    private void PersonVoicePlay(int which) {
        gPlayerVoiceWhichScene = which;
        // A single MediaPlayer is created on first use and kept. reset() below clears the previous
        // source before each new one is set.
        if (gMp == null) {
            gMp = new MediaPlayer();
            gMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    PersonVoicePlayCompleteProcess();
                }
            });
        }
        gMp.reset();
        try {
            String fileName = "";
            if (gPlayerVoiceWhichScene == 1) {
                if (gPlayerVoiceRunType == 0) {
                    fileName = "style_" + gPlayerVoiceFlowerColor;
                } else if (gPlayerVoiceRunType == 1) {
                    // Maps the number onto the asset name. For example, 4 gives num_7 and 12 gives
                    // num_2.
                    fileName = (gPlayerVoiceNum <= 10) ? "num_" + (gPlayerVoiceNum + 3) : "num_" + (gPlayerVoiceNum - 10);
                } else if (gPlayerVoiceRunType == 2) {
                    fileName = "type_" + gPlayerVoiceCardType;
                }
            } else {
                fileName = (gPlayerVoiceWhichScene == 0) ? "pass" : "example";
            }
            // The asset name is prefix + "_" + fileName + ".mp3". For example, run type 0 with
            // flower color 2 gives "<prefix>_style_2.mp3".
            AssetFileDescriptor descriptor = getAssets().openFd(gPlayerVoicePrefix[gVoicePlayType] + "_" + fileName + ".mp3");
            gMp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            gMp.prepare();
            gMp.start();
        } catch (Exception e) {
            PersonVoicePlayCompleteProcess();
        }
    }

    private void GetNextPlayer() {
        showOrHidePlayer(gPlayer, false);
        gPlayer++;
        // Turns wrap around from 3 back to 0.
        if (gPlayer > 3) {
            gPlayer = 0;
        }
        showOrHidePlayer(gPlayer, true);
        CurrentPlayerPreProcess();
    }

    private void showOrHidePlayer(int player, boolean show) {
        int fLen = (int) (64 * pxW);
        int fLen2 = (int) (64 * pxH);
        if (player == 0) {
            if (show) {
                gCurrentPlayerArrow.setVisibility(View.VISIBLE);
                gCurrentPlayerArrow.setImageResource(R.drawable.arrow_down);
                gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(fLen, fLen2, (int) (gAvailableWidth / 2.0F - fLen / 2.0F), (int) (gAvailableHeight - (5 * pxH) - gPersonCardHeight - gPersonCardHeight / 2.0F - fLen2)));
            }
            // For player 0, only the arrow is shown. Hiding player 0 changes nothing.
            return;
        }

        if (show) {
            // Grows the face by 24 px and shifts it by 12 px, so it expands evenly around the same
            // centre. These numbers are not scaled by pxW or pxH.
            gFace[player].setLayoutParams(ViewProcess.setRelativeLayoutParams(gFaceSize[player][0] + 24, gFaceSize[player][1] + 24, gFaceLoc[player][0] - 12, gFaceLoc[player][1] - 12));
            ShadowImage.generateShadow(gFace[player], 20, 0xFF0000FF);
            gCurrentPlayerArrow.setVisibility(View.VISIBLE);

            if (player == 1) {
                gCurrentPlayerArrow.setImageResource(R.drawable.arrow_right);
                gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(fLen, fLen2, (int) (gAvailableWidth - 5 * pxW - gComputerCardWidth - 5 * pxW - fLen), (int) (gAvailableHeight / 2.0F - fLen2 / 2.0F)));
            } else if (player == 2) {
                gCurrentPlayerArrow.setImageResource(R.drawable.arrow_up);
                gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(fLen, fLen2, (int) (gAvailableWidth / 2.0F - fLen / 2.0F), gThrowPageLoc[2][1]));
            } else if (player == 3) {
                gCurrentPlayerArrow.setImageResource(R.drawable.arrow_left);
                gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(fLen, fLen2, gThrowPageLoc[3][0], (int) (gAvailableHeight / 2.0F - fLen2 / 2.0F)));
            }
        } else {
            // Hiding restores the face's stored size, position and gFaceBitmap image.
            gFace[player].setLayoutParams(ViewProcess.setRelativeLayoutParams(gFaceSize[player][0], gFaceSize[player][1], gFaceLoc[player][0], gFaceLoc[player][1]));
            gFace[player].setImageBitmap(gFaceBitmap[player]);
        }
    }

    private void CurrentPlayerPreProcess() {
        if (gPlayer > 0) {
            // The refresh button is enabled only on the person's turn. A computer plays after 500
            // ms.
            fabRefresh.setEnabled(false);
            new ComputerPlayAsyncTask().execute(500);
        } else fabRefresh.setEnabled(true);
    }

    private void checkCardNumsBigger() {
        gAnimationRunningFlag = true;

        int bigNums = -1;
        int thisRoundSuit = (gThisCircleThrowPage[gThisCircleFirstPlayer] / 13);

        // the highest card of the leading suit wins this circle (ace counts as 13)
        for (int i = 0; i < gThisCircleThrowPage.length; i++) {
            // Only cards of the leading suit count. Every entry is set here, because this runs
            // only once the next player has already thrown. An unset -1 would also give suit 0 by
            // integer division, but its rank of -1 never beats the start value of -1.
            if ((gThisCircleThrowPage[i] / 13) == thisRoundSuit) {
                int tempIndex = (gThisCircleThrowPage[i] % 13);
                // Rank 0 counts as 13, so it beats everything. For example, 13 (rank 0) beats 25
                // (rank 12) in suit 1. bigNums ends between 1 and 13, so gNumStrArray needs at
                // least 14 entries.
                tempIndex = (tempIndex == 0) ? 13 : tempIndex;
                // The comparison is strict, so on equal ranks the lower player index wins.
                if (tempIndex > bigNums) {
                    bigNums = tempIndex;
                    gThisCircleBigPlayer = i;
                }
            }
        }

        ad =
                new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.title_check_bigger))
                        .setMessage(
                                Html.fromHtml(getString(R.string.message_check_bigger, gTypeStrArray[thisRoundSuit], gNumStrArray[bigNums], gPlayerName[gThisCircleBigPlayer], "#0000FF", "#000000"))
                        )
                        .setOnCancelListener(this)
                        .create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.getWindow().setDimAmount(0.05f);
        ad.show();

        // Closes the dialog automatically after the configured time, plus 500 ms while g_time is
        // not positive. If the dialog was cancelled first, isShowing is false and this skips
        // allCardsToBigger, leaving that to the cancel listener.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (ad.isShowing()) {
                        ad.dismiss();
                        allCardsToBigger();
                    }
                } catch (Exception e) {
                }
            }
        }, gGameProcessDescBiggerTime[gGameProcessDesc] + ((g_time > 0) ? 0 : 500));
    }

    private void allCardsToBigger() {
        // The old current player is hidden before gPlayer is reassigned, and the circle's winner
        // then becomes the current player.
        showOrHidePlayer(gPlayer, false);
        showOrHidePlayer(gThisCircleBigPlayer, true);
        thisCircleScoreInfoInitial();
        gPlayer = gThisCircleBigPlayer;
        whoCardsToBigger(gPlayer);
    }

    private void thisCircleScoreInfoInitial() {
        gThisCircleScoreSummery = 0;
        gThisCircleScoreInfoStr = "<br>";

        gThisCircleScoreInfoView.setVisibility(View.VISIBLE);
        gThisCircleScoreInfoView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        gThisCircleScoreInfoView.setText(Html.fromHtml(gThisCircleScoreInfoStr));

        // Widens the score box to fit the scores, scaled by pxW: 156 if all are zero, 182 if any
        // is nonzero, and 232 if any has three digits. For example, with pxW 1 and scores {0, -50,
        // 0, 0}, the width is 182.
        int fWidth = (int) (156 * pxW);
        for (int item : gThisCircleThrowScore) {

            if (item >= 100 || item <= -100) {
                fWidth = (int) (232 * pxW);
            } else if (item != 0 && fWidth < (int) (182 * pxW)) {
                fWidth = (int) (182 * pxW);
            }
        }

        gThisCircleScoreInfoView.getLayoutParams().width = fWidth;

        // Positions the box after layout so that getWidth is valid. For player 0, a second post
        // reads the height only after another pass.
        gThisCircleScoreInfoView.post(new Runnable() {
            public void run() {
                switch (gThisCircleBigPlayer) {
                    case 0:
                        gThisCircleScoreInfoView.setX(gAvailableWidth / 2.0F - gThisCircleScoreInfoView.getWidth() / 2.0F);
                        gThisCircleScoreInfoView.post(new Runnable() {
                            public void run() {
                                gThisCircleScoreInfoView.setY(gFaceTotalNumView[0].getTop() - (10 * pxH) - gThisCircleScoreInfoView.getHeight());
                            }
                        });
                        break;
                    // Players 1 to 3 all use the Y of player 2's throw location.
                    case 1:
                        gThisCircleScoreInfoView.setX((float) (gThrowPageLoc[1][0] + gPersonCardWidth - gThisCircleScoreInfoView.getWidth()));
                        gThisCircleScoreInfoView.setY(gThrowPageLoc[2][1]);
                        break;
                    case 2:
                        gThisCircleScoreInfoView.setX(gAvailableWidth / 2.0F - gThisCircleScoreInfoView.getWidth() / 2.0F);
                        gThisCircleScoreInfoView.setY(gThrowPageLoc[2][1]);
                        break;
                    case 3:
                        gThisCircleScoreInfoView.setX((float) (gThrowPageLoc[3][0]));
                        gThisCircleScoreInfoView.setY(gThrowPageLoc[2][1]);
                        break;
                }
            }
        });
    }
}
