package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Iterator;
import java.util.List;
import studio.norvavel.iPokerPig.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;

public class mainProgram extends Activity implements View.OnClickListener, DialogInterface.OnCancelListener, Animation.AnimationListener {

    private ImageView gFace[]; 
    private List<Integer>[] gTolCards;     

    private ContextThemeWrapper cts;      
    private AlertDialog ad;                    
    private String[] gPlayerName;              
    private int[] gTolNum;                  
    private int gHaveFullPlayer;           
    private int gHaveFullHeartPlayer;       
    private int gHaveFlower10Player;          

    private boolean gFirstOomError;            

    private int gVoteDialogStatus;                
    private int gThisCircleScoreSummery;      
    private int gThisCircleBigPlayer;      
    private final boolean[] gAskCloseFlag = new boolean[] { true };      
    private TextView gFaceTotalNumView[]; 

    
    private void showPlayeScoreText(int kindPos, boolean showBigFlag) {

        // Red marks a negative total, blue a positive one and black zero.
        if(gTolNum[kindPos] < 0)
            gFaceTotalNumView[kindPos].setTextColor(Color.RED);
        else if(gTolNum[kindPos] > 0)
            gFaceTotalNumView[kindPos].setTextColor(Color.BLUE);
        else
            gFaceTotalNumView[kindPos].setTextColor(Color.BLACK);

        if(showBigFlag == false)
            gFaceTotalNumView[kindPos].setText(gTolNum[kindPos] + "");
        else
            gFaceTotalNumView[kindPos].setText(gTolNum[kindPos] + "  \u266310");
    }

   

    private void showPlayerScoreAndCountDialog(int kindPos) {

        int tol = 0;
        int card = 0;
        int score = 0;
        String html = "";

        boolean hasChangeColorCard = false;

        // The empty-hand message takes precedence over the full-set and full-heart notes.
        if(gTolCards[kindPos].size() == 0) {
            html += "<br><big>(" + getString(R.string.label_no_cards) + ")</big><br>";
        }
        else if(kindPos == gHaveFullPlayer) {
            html += "<br><big>(" + getString(R.string.label_full_func) + ")</big><br><br>";
        }
        else if(gHaveFullPlayer == -1 && gHaveFullHeartPlayer != -1) {
            hasChangeColorCard = false;
            Iterator<Integer> i = gTolCards[kindPos].iterator();
            while(i.hasNext()) {
                card = i.next();
                // Cards 23 and 50 in this hand trigger the note, as does being the full-heart
                // player. The note applies only when no one has the full set (gHaveFullPlayer ==
                // -1).
                if(card == 23 || card == 50) {
                    hasChangeColorCard = true;
                    break;
                }
            }

            if(kindPos == gHaveFullHeartPlayer || hasChangeColorCard == true)
                html += "<br><big>" + gPlayerName[gHaveFullHeartPlayer] + " (" + getString(R.string.label_full_heart_func) + "\u3001" + getString(R.string.label_change_color_func) + ")</big><br><br>";
            else
                html += "<br>";
        }
        else {
            html += "<br>";
        }


        Iterator<Integer> i = gTolCards[kindPos].iterator();
        tol = 0;
        while(i.hasNext()) {
            card = i.next();
            score = getCardScore(card, gHaveFullPlayer != -1 ? true : false, gHaveFullHeartPlayer != -1 ? true : false);
            // -2000 marks a card that adds nothing to the sum, but its text line is still appended
            // below.
            if(score != -2000)
                tol += score;

            html += getCardScoreText(card, score);
        }

        // The sum line appears whenever cards are held, even if the sum is zero or negative.
        if(tol > 0 || gTolCards[kindPos].size() > 0)
            html += "<big>" + getString(R.string.label_this_circle_sum) + "：" + tol + "</big><br>";

        // Holding only card 9 gives a fixed score; any other card doubles the sum
        if(kindPos == gHaveFlower10Player) {
            i = gTolCards[gHaveFlower10Player].iterator();

            boolean hasOtherCard = false;
            while(i.hasNext()) {
                card = i.next();
                // Only card 9 is exempt, and an empty hand also counts as holding none other. With
                // any other card the sum doubles, e.g. tol -30 gives -60. Otherwise the final
                // score is fixed at 50.
                if(card != 9) {
                    hasOtherCard = true;
                    break;
                }
            }

            if(hasOtherCard) {
                html += "<br>(" + getString(R.string.label_flower_10_func) + ", " + getString(R.string.label_flower_10_has_score) + ")<br>";
                html += "<big>" + getString(R.string.label_final_score) + "：" + tol + " x2 = " + (tol * 2) + "</big><br>";
            }
            else {
                html += "<br>(" + getString(R.string.label_flower_10_func) + ", " + getString(R.string.label_flower_10_no_score) + ")<br>";
                html += "<big>" + getString(R.string.label_final_score) + "：50";
            }
        }

        // This overwrites the shared ad field. The resolution dialog's listeners dismiss whatever
        // that field holds when they are clicked.
        ad = new AlertDialog.Builder(cts)
                    .setTitle(gPlayerName[kindPos] + "：" + getString(R.string.label_show_score_count))
                    .setMessage(Html.fromHtml(html))
                    .setPositiveButton(getString(R.string.label_understand), new AlertDialog.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id)
                        {
                        }
                    })
                    .create();

        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        // 0.05 leaves the screen behind the dialog almost undimmed.
        ad.getWindow().setDimAmount(0.05f);
        ad.show();
    }

  
    private void showUserFace() {
        int i;
        int winPlayer = 0;
        int bigScore = -1;

        // Ties go to the lowest index. bigScore starts at -1, so if every total is below -1,
        // winPlayer stays 0.
        for(i = 0; i < 4; i ++) {
            if(gTolNum[i] > bigScore) {
                bigScore = gTolNum[i];
                winPlayer = i;
            }
        }

        // Only player 0's face changes, chosen from the circle's big player, that player's total
        // sign, the circle summary sign and whether player 0 leads.
        if(gThisCircleBigPlayer == 0) {
            if(gTolNum[gThisCircleBigPlayer] > 0) {
                if(gThisCircleScoreSummery >= 0)
                    gFace[0].setImageResource(R.drawable.person_face5);
                else
                    gFace[0].setImageResource(R.drawable.person_face1);
            }
            else if(gTolNum[gThisCircleBigPlayer] == 0) {
                if(gThisCircleScoreSummery >= 0) {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face5);
                    else
                        gFace[0].setImageResource(R.drawable.person_face1);
                }
                else {
                    gFace[0].setImageResource(R.drawable.person_face2);
                }
            }
            else {
                if(gThisCircleScoreSummery >= 0) {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face1);
                    else
                        gFace[0].setImageResource(R.drawable.person_face2);
                }
                else {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face2);
                    else
                        gFace[0].setImageResource(R.drawable.person_face3);
                }
            }
        }
        else {
            if(gTolNum[gThisCircleBigPlayer] > 0) {
                if(gThisCircleScoreSummery >= 0) {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face1);
                    else
                        gFace[0].setImageResource(R.drawable.person_face2);
                }
                else {
                    // When player 0 does not lead, the face is left unchanged.
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face5);
                }
            }
            else if(gTolNum[gThisCircleBigPlayer] == 0) {
                if(gThisCircleScoreSummery >= 0) {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face1);
                    else
                        gFace[0].setImageResource(R.drawable.person_face2);
                }
                else {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face5);
                }
            }
            else {
                if(gThisCircleScoreSummery >= 0) {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face1);
                    else
                        gFace[0].setImageResource(R.drawable.person_face2);
                }
                else {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face5);
                }
            }
        }
    }

    

    
    
    private void myShowRefreshDialog() {

        // This local variable shadows the ad field, so showing this dialog never replaces the
        // dialog the other listeners dismiss.
        final AlertDialog ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.label_restart_dialog))
                .setMessage(getString(R.string.message_restart_dialog))
                .setPositiveButton(getString(R.string.label_restart_dialog_yes), new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog does not block, so gVoteDialogStatus changes only when a
                        // button is pressed. Cancelling leaves it unchanged.
                        gVoteDialogStatus = 1;
                    }
                })
                .setNegativeButton(getString(R.string.label_restart_dialog_no), new AlertDialog.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        gVoteDialogStatus = 0;
                    }
                })
                .create();

        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    private void setViewPokerCardBitmap(ImageView iv, int kindPos, int sourcePos, boolean countViewFlag) {
        Bitmap card;

        boolean showOomErrorMsgFlag = false;

        try {
            if(countViewFlag == false)
                card = PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, kindPos, sourcePos, getBaseContext());
            else
                card = PokerCard.getPokerCardBitmap(PokerCard.gCustomFileBitmap, null, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, kindPos, sourcePos, getBaseContext());
            
            // A null bitmap is handled like an OutOfMemoryError. setImageBitmap below still runs
            // with null and clears the view.
            if(card == null)
            	showOomErrorMsgFlag = true;
            
            iv.setImageBitmap(card);
        }
        catch(OutOfMemoryError e) {
        	showOomErrorMsgFlag = true;
        }
        
        if(showOomErrorMsgFlag == true) {
        	if(gFirstOomError == true) {
	    		// The flag is cleared and saved before the dialog opens, so the message appears at
	    		// most once and later failures are silent.
	    		gFirstOomError = false;
	    		savePreference();

	    		// gAskCloseFlag is a one-element array, so the callee receives the same array
	    		// object, not a copy of the boolean.
	    		CommonDialog.AppWillBeReturnHome(this, gAskCloseFlag, getString(R.string.message_oom_error_for_pokercard));
	    	}
        }
    }

 
    private void myChooseCardResolution() {
        View view = LayoutInflater.from(this).inflate(R.layout.card_resolution_layout, null);

        boolean highResolution = PokerCard.gCardHighResolutionFlag;
        
        // getPokerCardResolutionSampleDrawable reads this static flag, so it has to be set before
        // each sample is built.
        PokerCard.gCardHighResolutionFlag = true;
        
        ImageView resolutionHigh = (ImageView) view.findViewById(R.id.resolutionHighImage);
        resolutionHigh.setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
        
        PokerCard.gCardHighResolutionFlag = false;
        
        ImageView resolutionLow = (ImageView) view.findViewById(R.id.resolutionLowImage);
        resolutionLow.setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
       
        // Restores the user's own setting, so opening this dialog and then cancelling leaves the
        // resolution as it was; the two assignments above exist only to render each sample.
        PokerCard.gCardHighResolutionFlag = highResolution;
        
        view.findViewById(R.id.resolutionHigh).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag must be set before changeCardPicture so the cards are rebuilt at the
				// chosen resolution.
				PokerCard.gCardHighResolutionFlag = true;
				changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
		        // This reads the field at click time, which by then holds the dialog assigned
		        // below, even though the listener is attached before that assignment.
		        ad.dismiss();
			}
		});
        
        view.findViewById(R.id.resolutionLow).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PokerCard.gCardHighResolutionFlag = false;
				changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
		        ad.dismiss();
			}
		});
        
        ad = new AlertDialog.Builder(cts)
            .setTitle(getString(R.string.menu_card_resolution))
            .setView(view)
            .setNegativeButton(getString(R.string.button_cancel), new AlertDialog.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
               
                public void onCancel(DialogInterface dialog) {
                }
            })
            .create();
  
			ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
			ad.show();
        
    }

    
}
