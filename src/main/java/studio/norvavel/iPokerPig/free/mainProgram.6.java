package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

import studio.norvavel.iPokerPig.free.animation.CardClickAnimation;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.model.anim.ImageViewAlphaAnimation;

/**
 * Game screen; it is also the click, dialog-cancel and animation listener for its own views. Cards
 * are numbered 0..51: card / 13 is the suit (0 clubs, 1 diamonds, 2 hearts, 3 spades) and card %
 * 13 is the rank index, where index 0 counts as the top rank 13 in comparisons. Example: 50 is
 * 3*13+11, the spade Q; 23 is 13+10, the diamond J; 9 is the club 10.
 */
public class mainProgram extends Activity implements View.OnClickListener, DialogInterface.OnCancelListener,
        Animation.AnimationListener {

    private TextView[] gFaceTotalNumView;
    private ImageView gSpadeQPromptView, gRectangleJPromptView, gFlower10PromptView;
    private ImageView[] gPage;
    private int gAvailableWidth, gAvailableHeight;

    private int gThisCircleBigPlayer;
    /**
     * One slot per seat. -1 marks a seat that has not thrown this circle, and -2000 in the
     * matching score slot marks the club 10, which is left out of every sum.
     */
    private int[] gThisCircleThrowPage;
    private int[] gThisCircleThrowScore;

    private int gHaveFullHeartPlayer;
    private int gThisCircleScoreSummery;
    /**
     * -1 until someone leads this circle.
     */
    private int gThisCircleFirstPlayer;

    private RelativeLayout ll;
    private AnimationSet am;


    private int gAnimationOnCardNum;
    private String gAnimationOnMethod;
    //运行动画标志
    private boolean gAnimationRunningFlag;

    private int[][] gThrowPageLoc;
    private String[] gTypeStrArray;
    private String[] gNumStrArray;
    private TextView gThisCircleScoreInfoView;
    private String gThisCircleScoreInfoStr;

    /**
     * 玩家的顺序
     */
    private int gPlayer;
    /**
     * -1 while the diamond J has not been played.
     */
    private int gRectangleJStatus;

    private ContextThemeWrapper cts;

    private List<Integer>[] gTolCards;
    private int gPersonCardWidth;
    private ExplosionField gExplosionField;

    private int gUserChooseClickAnimationType;
    /**
     * Per player, the highest valid hand index; every hand loop runs up to it inclusive.
     */
    private final int[] gPageOrder;
    /**
     * gPageNum[player][handIndex] is a card number. personPlay matches a tapped view's id against
     * these numbers, and gPage is indexed by them.
     */
    private final int[][] gPageNum;

    /**
     * Per hand index of player 0: 1 when the card is raised, 0 when lowered.
     */
    private final int[] gPersonPageStandIn;
    int[][] gShowRedCardTextViewResId;
    private int gGameProcessDesc;
    private int[] gGameProcessDescSpeed;

    private float pxH = 1;

    /**
     * Moves the card thrown from seat delay toward gThisCircleBigPlayer. Seat 0's target is
     * horizontally centered on the bottom edge; other seats use their total-number view.
     */
    private void whoCardsToBigger(int delay) {
        // 隐藏特殊牌提示
        //黑桃Q
        int allCardAnimationSpeed = 200;
        // A special-card prompt disappears once that card is on the table.
        if (gThisCircleThrowPage[delay] == 50) {
            gSpadeQPromptView.setVisibility(View.GONE);
        }
        //方块J
        else if (gThisCircleThrowPage[delay] == 23) {
            gRectangleJPromptView.setVisibility(View.GONE);
        }
        //梅花10
        else if (gThisCircleThrowPage[delay] == 9) {
            gFlower10PromptView.setVisibility(View.GONE);
        }


        int toX, toY;
        if (gThisCircleBigPlayer == 0) {
            toX = (int) (gAvailableWidth / 2f - gPersonCardWidth / 2f);
            toY = gAvailableHeight;
        } else {
            toX = (int) gFaceTotalNumView[gThisCircleBigPlayer].getX();
            toY = (int) gFaceTotalNumView[gThisCircleBigPlayer].getY();
        }
        AnimationInitial(allCardAnimationSpeed, gPage[gThisCircleThrowPage[delay]], gThrowPageLoc[delay][0], gThrowPageLoc[delay][1],
                toX, toY);
        // The tags set below let the shared animation callback tell this card move apart from the
        // others.
        am.setAnimationListener(this);
        gAnimationOnCardNum = gThisCircleThrowPage[delay];
        gAnimationOnMethod = "allCardsToBigger";
        gPage[gThisCircleThrowPage[delay]].setAnimation(am);
        am.startNow();
    }


    /**
     * Builds one HTML line: suit and rank label, a colon, then the score colored black for 0, red
     * for negative and blue for positive. Example: card 23 with score 100 gives gTypeStrArray[1] +
     * gNumStrArray[10], then "100" in blue followed by the diamond J label.
     */
    private String getCardScoreText(int cardNum, int score) {
        //当前循环染色
        String color;
        //本次0分
        if (score == 0) {
            color = "<font color='#000000'>";
        }
        //本次小炮
        else if (score < 0) {
            color = "<font color='#FF0000'>";
        }
        //本次大炮
        else {
            color = "<font color='#0000FF'>";
        }
        String cardTitle;
        //正常得分信息
        if (score != -2000) {
            cardTitle = score + "";

            //本次包含方块J文字
            if (cardNum == 23) {
                cardTitle += " <small>(" + getString(R.string.label_rectangle_j_func) + ")</small>";
            }
            //本次包含黑桃Q文字
            if (cardNum == 50) {
                cardTitle += " <small>(" + getString(R.string.label_spade_q_func) + ")</small>";
            }
        }
        //为梅花10
        else {
            cardTitle = "<small>" + getString(R.string.label_flower_10_func) + "</small>";
        }

        String cardNumType = gTypeStrArray[cardNum / 13] + gNumStrArray[cardNum % 13];
        String str = cardNumType + "：" + color + cardTitle + "</font><br>";

        return str;
    }

    /**
     * allCardsNum -1 shows the circle total, centered. Any other value is a seat index: its card
     * line is appended and its score added to the total, except -2000.
     */
    private void showCardScore(int allCardsNum) {
        //总计显示
        if (allCardsNum == -1) {
            gThisCircleScoreInfoView.setGravity(Gravity.CENTER);
            int i = gThisCircleScoreSummery;
            //本次0分、小炮或大炮的颜色
            String color = i == 0 ? "<font color='#000000'>" : i < 0 ? "<font color='#FF0000'>" : "<font color='#0000FF'>";

            gThisCircleScoreInfoView.setText(Html.fromHtml(color + getString(R.string.label_this_circle_sum) + "<br>" + gThisCircleScoreSummery + "</font>"));
        }

        //逐张显示
        else {
            int cardNum = gThisCircleThrowPage[allCardsNum];
            int score = gThisCircleThrowScore[allCardsNum];
            if (score != -2000) {
                gThisCircleScoreSummery += score;
            }
            gThisCircleScoreInfoStr += getCardScoreText(cardNum, score);
            gThisCircleScoreInfoView.setText(Html.fromHtml(gThisCircleScoreInfoStr));
        }
        //是否在玩家处？
        if (gThisCircleBigPlayer == 0) {
            //如果在玩家处，在post中进行位置设定.
            gThisCircleScoreInfoView.post(new Runnable() {
                public void run() {
                    gThisCircleScoreInfoView.setY(
                            gFaceTotalNumView[0].getTop() - 10 * pxH - gThisCircleScoreInfoView.getHeight());
                }
            });
        }
    }


    /**
     * Scores one card. The club 10 gives -2000, the diamond J and spade Q give ±100 depending on
     * s3 and stl, hearts give a rank-based value, and every other card gives 0. Example: card 36
     * is heart index 10 and gives 20, or -20 when both flags are false. Card 26 (index 0) gives
     * 50.
     */
    private int getCardScore(int card, boolean s3, boolean stl) {
        int r = 0;
        int type = card / 13;
        int num = card % 13;


        if (type == 0) {
            if (num == 9) {
                r = -2000;
            }
        } else if (type == 1) {
            // Diamond J: +100 when s3 is set or stl is clear.
            if (num == 10) {
                if (s3 || !stl) {
                    r = 100;
                } else {
                    r = -100;
                }
            }
        } else if (type == 2) {
            int p = 1;
            // Hearts are negated only when both s3 and stl are false. The non-short-circuit &
            // gives the same result as && here.
            if (!s3&!stl) {
                p = -1;
            }
            switch (num) {
                case 0:
                    r = 50 * p;
                    break;
                case 1:
                    r = 2 * p;
                    break;
                case 2:
                    r = 3 * p;
                    break;
                case 3:
                case 9:
                    r = 10 * p;
                    break;
                case 4:
                    r = 5 * p;
                    break;
                case 5:
                    r = 6 * p;
                    break;
                case 6:
                    r = 7 * p;
                    break;
                case 7:
                    r = 8 * p;
                    break;
                case 8:
                    r = 9 * p;
                    break;
                case 10:
                    r = 20 * p;
                    break;
                case 11:
                    r = 30 * p;
                    break;
                case 12:
                    r = 40 * p;
                    break;

            }

        } else if (type == 3) {
            // Spade Q: +100 when either s3 or stl is set.
            if (num == 11) {
                if (s3 || stl) {
                    r = 100;
                } else {
                    r = -100;
                }
            }
        }

        return r;
    }


    /**
     * Slides the score box onto the winner's total view; each delta is target minus current
     * position. The duration comes from the speed table picked by gGameProcessDesc. The local am
     * shadows the field.
     */
    private void addThisCircleSummaryToUser() {
        Animation am = new TranslateAnimation(0,
                gFaceTotalNumView[gThisCircleBigPlayer].getX() - gThisCircleScoreInfoView.getX(), 0,
                gFaceTotalNumView[gThisCircleBigPlayer].getY() - gThisCircleScoreInfoView.getY());
        am.setAnimationListener(this);
        gAnimationOnMethod = "addThisCircleSummaryToUser";
        gThisCircleScoreInfoView.setAnimation(am);
        am.setDuration(gGameProcessDescSpeed[gGameProcessDesc]);
        am.setRepeatCount(0);
        gThisCircleScoreInfoView.startAnimation(am);
    }


    /**
     * Marks every heart in gTolCards with a dot in the dialog grid, with one row per player and
     * one column per rank. Rank index 0 is mapped to 13 so it lands in the last column: card 26
     * goes to column 12, card 27 to column 0.
     */
    private void ShowRedCardsInformation() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.show_red_cards, null);
        for (int playerLoop = 0; playerLoop < gTolCards.length; playerLoop++) {
            for (int cardNum : gTolCards[playerLoop]) {
                int num = cardNum % 13;
                if (num == 0) {
                    num = 13;
                }
                if (cardNum / 13 == 2) {
                    TextView textView = view.findViewById(gShowRedCardTextViewResId[playerLoop][num - 1]);
                    textView.setText("●");
                }
            }
        }
        AlertDialog redCardsD;
        AlertDialog.Builder builder;
        builder =
                new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.label_show_red_cards)).setView(view).setPositiveButton(
                        getString(R.string.label_understand),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
        redCardsD = builder.create();
        // The window animation is set between create() and show() so the opening uses it. The
        // empty button listener is enough, because AlertDialog dismisses itself on a button press.
        redCardsD.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        redCardsD.show();
    }

    /**
     * Returns a hand index taken from sameSuit. sameSuit must be non-empty or get() throws, and
     * every caller checks its size first. flag -1 takes the first entry, 1 the last, and 0 the
     * choice below.
     */
    private int getLegalCardIndex(int player, List<Integer> sameSuit, int flag) {
        int r;

        //-1为小炮逻辑
        if (flag == -1) {
            r = sameSuit.get(0);
        }//0为首层防守逻辑:
        else if (flag == 0) {
            int points = 0;
            for (int i : gThisCircleThrowPage) {
                if (i != -1) {
                    points++;
                }
            }
            // When three cards are down and their scores (club 10 excluded) sum to 0, play the
            // last same-suit card that is not the spade Q, or the first entry when the 50 is the
            // only candidate.
            if (points == 3) {
                points = 0;
                for (int pointNum : gThisCircleThrowScore) {
                    if (pointNum != -2000) {
                        points += pointNum;
                    }
                }
                //已经打出3张牌，而且计分为0
                if (points == 0) {
                    r = sameSuit.get(0);
                    for (int handCardIndex : sameSuit) {
                        int casePlayer = gPageNum[player][handCardIndex];
                        if (casePlayer % 13 == 0 || casePlayer % 13 > -1) {
                            if (casePlayer != 50) {
                                r = handCardIndex;
                            }
                        }
                    }
                    return r;
                }
            }


            //寻找前面的最大牌
            int mn = 0;
            //第一家出的牌的点数为基础点数
            for (int throwPageByPerson : gThisCircleThrowPage) {
                //只有和首家牌是同类的我们才寻找
                if (throwPageByPerson / 13 == gThisCircleThrowPage[gThisCircleFirstPlayer] / 13) {
                    int cardNum = throwPageByPerson % 13;
                    cardNum = cardNum == 0 ? 13 : cardNum;
                    if (cardNum > mn) {
                        mn = cardNum == 0 ? 13 : cardNum;
                    }
                }
            }
            //寻找手中的小于最大牌的牌。
            int maxUserCardIndex = -1;

            // Keeps the last hand card ranked below that highest card. Falls back to the first
            // entry when every card is higher.
            for (int smc : sameSuit) {
                int nowMx = gPageNum[player][smc];
                nowMx = nowMx % 13 == 0 ? 13 : nowMx % 13;
                if (nowMx < mn) {
                    maxUserCardIndex = smc;
                }
            }
            if (maxUserCardIndex == -1) {
                maxUserCardIndex = sameSuit.get(0);
            }
            r = maxUserCardIndex;
        }
        //1为配合玩法
        else {
            r = sameSuit.get(sameSuit.size() - 1);
        }
        return r;
    }

    /**
     * Hand index of the spade Q, or -1.
     */
    private int getSpadeQIndex(int player) {
        int r = -1;
        for (int handCardIndex32 = 0; handCardIndex32 <= gPageOrder[player]; handCardIndex32++) {
            int handCardNum = gPageNum[player][handCardIndex32];
            if (handCardNum == 50) {
                r = handCardIndex32;
                return r;
            }
        }
        return r;
    }

    /**
     * Hand index of the diamond J, or -1.
     */
    private int getRectangleJIndex(int player) {
        int r = -1;
        for (int handCardIndex32 = 0; handCardIndex32 <= gPageOrder[player]; handCardIndex32++) {
            int handCardNum = gPageNum[player][handCardIndex32];
            if (handCardNum == 23) {
                r = handCardIndex32;
                return r;
            }
        }
        return r;
    }

    /**
     * Last heart in hand order, or -1 when the hand holds none.
     */
    private int getMaxHeartIndex(int player) {
        int r = -1;
        for (int handCardIndex51 = 0; handCardIndex51 <= gPageOrder[player]; handCardIndex51++) {
            int handCardNum = gPageNum[player][handCardIndex51];
            if (handCardNum / 13 == 2) {
                r = handCardIndex51;
            }
        }
        return r;
    }

    /**
     * Returns -1 unless three cards are down and their scores, excluding the club 10, sum to 0.
     */
    private int getDesk0AndMaxNumIndex(int player) {
        int r = -1;
        int points = 0;
        for (int i : gThisCircleThrowPage) {
            if (i != -1) {
                points++;
            }
        }
        if (points == 3) {
            points = 0;
            for (int pointNum : gThisCircleThrowScore) {
                if (pointNum != -2000) {
                    points += pointNum;
                }
            }
            if (points == 0) {
                r = 0;
                for (int handCardIndex6 = 0; handCardIndex6 <= gPageOrder[player]; handCardIndex6++) {
                    int casePlayer = gPageNum[player][handCardIndex6];
                    if (casePlayer % 13 == 0 || casePlayer % 13 > -1) {
                        r = handCardIndex6;
                    }
                }
            }
        }
        return r;
    }

    /**
     * Picks a card to shed. First choice is the last heart with rank index 1..3; index 0 is
     * excluded because it ranks top. Otherwise it takes the suit with the fewest cards, ignoring
     * the spade Q and diamond J. Ties go to the lower suit index, and 52 exceeds any count. It
     * never returns -1: if the chosen suit has no eligible card, as when counts {0,3,5,4} pick
     * suit 0, it returns hand index 0.
     */
    private int getTypeMinAndNumMinIndex(int player) {
        int r;

        //小于4的红桃
        int lowerHeartCard = -1;
        //查找小牌
        for (int handCardIndexTypeMin = 0; handCardIndexTypeMin <= gPageOrder[player]; handCardIndexTypeMin++) {
            int handCardNum = gPageNum[player][handCardIndexTypeMin];
            if (handCardNum / 13 == 2) {
                if (handCardNum % 13 != 0 && handCardNum % 13 <= 3) {
                    lowerHeartCard = handCardIndexTypeMin;
                }
            }
        }
        if (lowerHeartCard != -1) {
            return lowerHeartCard;
        }
        int[] numOfTypes = new int[4];
        //第1步：最小数量的花牌类型判定
        for (int handCardIndex5 = 0; handCardIndex5 <= gPageOrder[player]; handCardIndex5++) {
            int handCardNum = gPageNum[player][handCardIndex5];
            if (handCardNum == 50 || handCardNum == 23) {
                continue;
            }
            numOfTypes[handCardNum / 13]++;
        }
        int theOrder = 52;
        int theType = 0;
        //丢出最小数量的花牌
        for (int typeLoop = 0; typeLoop < 4; typeLoop++) {
            if (numOfTypes[typeLoop] < theOrder) {
                theType = typeLoop;
                theOrder = numOfTypes[typeLoop];
            }
        }
        r = 0;
        for (int handCardIndex3 = 0; handCardIndex3 <= gPageOrder[player]; handCardIndex3++) {
            int handCardNum = gPageNum[player][handCardIndex3];
            if (handCardNum / 13 == theType) {
                if (handCardNum == 50 || handCardNum == 23) {
                    continue;
                }
                r = handCardIndex3;
                break;
            }
        }

        return r;
    }

    /**
     * Plays one card for a computer seat; each branch ends with throwPage and return.
     */
    private void computerPlay(int nowPlayer) {
        //由于计算机已设定只能张张出牌故不考虑多牌出牌情况
        int mostNum;
        //第一个出牌
        if (gThisCircleFirstPlayer == -1) {
            // When leading there is no lead suit, so sameSuit stays empty, because card / 13 is
            // never -1.
            mostNum = -1;
        } else {
            mostNum = gThisCircleThrowPage[gThisCircleFirstPlayer] / 13;
        }
        int theUserCardIndex = -1;
        List<Integer> sameSuit = new ArrayList<>();
        for (int handCardIndex = 0; handCardIndex <= gPageOrder[nowPlayer]; handCardIndex++) {
            if (gPageNum[nowPlayer][handCardIndex] / 13 == mostNum) {
                sameSuit.add(handCardIndex);
            }
        }
        //第1步，判断是否第一个人
        if (mostNum == -1) {
            //自动出牌时需要先考虑可防守的牌型,不是条件防守的话则在手中自动选择
            theUserCardIndex = getTypeMinAndNumMinIndex(nowPlayer);

            if (theUserCardIndex != -1) {
                throwPage(gPageNum[nowPlayer][theUserCardIndex]);
                return;
            }
        } else {
            if (sameSuit.size() > 0) {
                //黑桃处理和普通处理
                if (mostNum == 3) {
                    //黑桃处理：如果有屎牌则看红桃是否齐，如果未齐出Q,如果齐出j
                    boolean havefq = false;
                    // 51 and 39 are spade indices 12 and 0. If either is on the table and no
                    // player holds all hearts, the spade Q goes out when it is held.
                    for (int aTThrowPage : gThisCircleThrowPage) {
                        if (aTThrowPage == 51 || aTThrowPage == 39) {
                            havefq = true;
                        }
                    }
                    if (!havefq) {
                        theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, 0);
                    } else {
                        if (gHaveFullHeartPlayer == -1) {
                            theUserCardIndex = getSpadeQIndex(nowPlayer);
                        } else {
                            theUserCardIndex = getRectangleJIndex(nowPlayer);
                        }

                        if (theUserCardIndex == -1) {
                            theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, 0);
                        }
                    }
                } else if (mostNum == 2) {
                    //针对红桃的逻辑
                    theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, 0);
                } else if (mostNum == 1) {
                    //针对方块J的出牌逻辑
                    if (gRectangleJStatus == -1) {
                        //方块J没有出
                        int po2 = 0;

                        // Counts thrown cards numbered below 23. The diamond J is tried only when
                        // all three earlier cards are below it.
                        for (int i : gThisCircleThrowPage) {
                            if (i != -1 && i < 23) {
                                po2++;
                            }
                        }
                        if (po2 != 3) {
                            theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, -1);
                        } else {
                            theUserCardIndex = getRectangleJIndex(nowPlayer);
                            if (theUserCardIndex == -1) {
                                theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, -1);
                            }
                        }
                    } else if (gRectangleJStatus == 0) {
                        // With status 0, the last same-suit card goes out when no player holds all
                        // hearts; otherwise the first.
                        theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, gHaveFullHeartPlayer == -1 ? 1 : -1);
                    } else {
                        theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, 0);
                    }
                } else {
                    //普通逻辑找到第一个在最最大牌之前的
                    theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, 0);
                }

                if (theUserCardIndex != -1) {
                    throwPage(gPageNum[nowPlayer][theUserCardIndex]);
                    return;
                }
            }
            //如果没有同类的牌可供选择，丢其它有价值的牌
            else {
                //第一张：查找黑桃q或方块j
                if (gHaveFullHeartPlayer == -1) {
                    theUserCardIndex = getSpadeQIndex(nowPlayer);
                } else {
                    theUserCardIndex = getRectangleJIndex(nowPlayer);
                }

                if (theUserCardIndex != -1) {
                    throwPage(gPageNum[nowPlayer][theUserCardIndex]);
                    return;
                }

                //第二张：查找红桃牌型
                theUserCardIndex = getMaxHeartIndex(nowPlayer);
                if (theUserCardIndex != -1) {
                    throwPage(gPageNum[nowPlayer][theUserCardIndex]);
                    return;
                }
                //第三张：查找最大点牌型
                theUserCardIndex = getDesk0AndMaxNumIndex(nowPlayer);
                if (theUserCardIndex != -1) {
                    throwPage(gPageNum[nowPlayer][theUserCardIndex]);
                    return;
                }
                //最后：只能 寻找同一类花中牌最少的牌型
                theUserCardIndex = getTypeMinAndNumMinIndex(nowPlayer);
                if (theUserCardIndex != -1) {
                    throwPage(gPageNum[nowPlayer][theUserCardIndex]);
                    return;
                }
            }
        }
        //最后：如果还是没有则随机即可
        if (theUserCardIndex == -1) {
            // Picks a uniform index from 0 to gPageOrder inclusive.
            theUserCardIndex = (int) (Math.random() * (gPageOrder[nowPlayer] + 1));
            throwPage(gPageNum[nowPlayer][theUserCardIndex]);
        }
    }

    /**
     * Tap handler for player 0's cards. It does nothing while an animation runs, for cards outside
     * player 0's hand, and when it is not player 0's turn. The first tap raises the card and
     * lowers the rest; tapping a raised card plays it.
     */
    private void personPlay(ImageView v) {
        if(gAnimationRunningFlag){
            return;
        }
        int selectedCard = v.getId();
        //是否自己的牌？
        boolean isUserCard = false;
        for (int userCardIndex = 0; userCardIndex <= gPageOrder[0]; userCardIndex++) {
            if (selectedCard == gPageNum[0][userCardIndex]) {
                isUserCard = true;
            }
        }
        if (isUserCard) {
            if (gPlayer == 0) {
                //自己的牌出场了
                int standInCard = -1;
                for (int userCardIndex = 0; userCardIndex <= gPageOrder[gPlayer]; userCardIndex++) {
                    //非选取
                    if (gPageNum[0][userCardIndex] != selectedCard) {
                        //已准备的
                        if (gPersonPageStandIn[userCardIndex] == 1) {
                            //排回
                            personCardPageStandIn(userCardIndex, 0);
                        }
                    } else {
                        //未准备的
                        if (gPersonPageStandIn[userCardIndex] == 0) {
                            //准备
                            personCardPageStandIn(userCardIndex, 1);
                        } else {
                            //再次点击已准备的牌
                            standInCard = userCardIndex;
                        }
                    }
                }

                //如果已经准备，则代表自己出牌
                if (standInCard != -1) {

                    int nowSuit;
                    if (gThisCircleFirstPlayer == -1) {
                        nowSuit = -1;
                    } else {
                        nowSuit = gThisCircleThrowPage[gThisCircleFirstPlayer] / 13;
                    }
                    //花色是否符合
                    boolean suitCorrect = gThisCircleFirstPlayer == -1 || selectedCard / 13 == nowSuit;
                    if (!suitCorrect) {
                        //所有牌都不符合这种花色才可出
                        suitCorrect = true;
                        int nowUserCardSuit;
                        for (int userCardIndex = 0; userCardIndex <= gPageOrder[0]; userCardIndex++) {
                            nowUserCardSuit = gPageNum[0][userCardIndex] / 13;
                            if (nowUserCardSuit == nowSuit) {
                                suitCorrect = false;
                                break;
                            }
                        }
                    }
                    //不符合，提示不合法
                    if (!suitCorrect) {
                        AlertDialog.Builder cardWarningBuilder;
                        AlertDialog cardWarningD;
                        // This path needs gThisCircleFirstPlayer != -1, so the message can read
                        // the lead card. The dialog cannot be cancelled, so the hint runs only
                        // from its button: it lowers every card, then raises and fades the
                        // playable lead-suit cards.
                        cardWarningBuilder =
                                new AlertDialog.Builder(cts).setTitle(getString(R.string.dialog_title_info))
                                        .setMessage(getString(R.string.info_can_not_throw,
                                                gTypeStrArray[gThisCircleThrowPage[gThisCircleFirstPlayer] / 13])).setCancelable(
                                                false).setPositiveButton(getString(R.string.label_understand),
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        int handCardSuit = -1;
                                                        if (gThisCircleFirstPlayer != -1) {
                                                            handCardSuit = gThisCircleThrowPage[gThisCircleFirstPlayer] / 13;
                                                        }

                                                        //循环置牌
                                                        for (int i = 0; i <= gPageOrder[0]; i++) {
                                                            personCardPageStandIn(i, 0);
                                                        }
                                                        List<Integer> sameSuit = new ArrayList<>();
                                                        for (int userCardIndex = 0; userCardIndex <= gPageOrder[0]; userCardIndex++) {
                                                            int nowUserCardSuit = gPageNum[0][userCardIndex] / 13;
                                                            if (nowUserCardSuit == handCardSuit) {
                                                                sameSuit.add(userCardIndex);
                                                            }
                                                        }

                                                        //置高
                                                        for (int loop1 = 0; loop1 < sameSuit.size(); loop1++) {
                                                            personCardPageStandIn(sameSuit.get(loop1), 1);
                                                            new ImageViewAlphaAnimation(
                                                                    gPage[gPageNum[0][sameSuit.get(loop1)]]).execute(new Integer[]{2});
                                                        }
                                                    }
                                                });
                        cardWarningD = cardWarningBuilder.create();
                        cardWarningD.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                        cardWarningD.show();
                        return;
                    }
                    CardClickAnimation cardClickAnimation =
                            new CardClickAnimation(this, ll, v, gExplosionField, gAvailableWidth, gAvailableHeight,
                                    gUserChooseClickAnimationType);
                    cardClickAnimation.execute(new Integer[]{1000});
                    throwPage(v.getId());
                }
            }

        }
    }
    /**
     * First of four players whose gTolCards holds all 13 hearts, or -1.
     */
    private int getFullHeartPlayer() {
        //判断红桃齐否
        //循环轮
        for (int playerNum = 0; playerNum < 4; playerNum++) {
            int heartInPlayerNum = 0;
            for (int cardInPlayerNum : gTolCards[playerNum]) {
                if (cardInPlayerNum / 13 == 2) {
                    heartInPlayerNum++;
                }
            }
            if (heartInPlayerNum == 13) {
                return playerNum;
            }
        }
        return -1;
    }

    /**
     * Returns the given player only if that player also holds 9, 23 and 50; otherwise returns -1,
     * including when -1 is passed in.
     */
    private int getFullPlayer(int theFullHeartPlayer) {
        //判断齐否
        if (theFullHeartPlayer != -1) {
            int infPv = 0;
            for (int cardInPlayerNum : gTolCards[theFullHeartPlayer]) {
                if (cardInPlayerNum == 9) {
                    infPv++;
                }
                if (cardInPlayerNum == 23) {
                    infPv++;
                }
                if (cardInPlayerNum == 50) {
                    infPv++;
                }
            }
            if (infPv == 3) {
                return theFullHeartPlayer;
            }
        }
        return -1;
    }
    /**
     * Seat holding card 9, or -1 if no seat does.
     */
    private int getFlower10Player() {
        //查找持有梅花10的玩家
        //循环轮
        for (int playerNum = 0; playerNum < 4; playerNum++) {
            for (int cardInPlayerNum : gTolCards[playerNum]) {
                if (cardInPlayerNum == 9) {
                    return playerNum;
                }
            }
        }
        return -1;
    }

}
