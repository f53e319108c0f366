package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import java.util.Map;
import studio.norvavel.iPokerPig.free.poker.GameRule;
import studio.norvavel.iPokerPig.free.poker.PokerCard;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.network.Network;

/**
 * Main activity; it also handles clicks, dialog cancels and animation callbacks.
 */
public class mainProgram extends Activity
  implements View.OnClickListener, 
  DialogInterface.OnCancelListener, 
  Animation.AnimationListener {
  //
  private String gAdMobKeyword = null;
  /**
   * An empty URL means no keyword is fetched.
   */
  private String gAdMobKeywordUrl = "";
  //
  private int gStartScore = 0;
  private int gMaxScore = 0;
  private int gCurrentScore = 0;
  //
  private int gPlayer = 0;

  // 取得AdMob关键字的并行处理
  private class getAdMobAsyncTask
    extends AsyncTask<Integer, Integer, String> {
    /**
     * Starts empty so that, when neither a keyword nor a URL is set, onPostExecute returns without
     * adding an ad.
     */
    String vAdMobKeyword = "";

    // 此处写逻辑处理内容，将在生成线程上执行。
    @Override
    protected String doInBackground( Integer... params) {
      // 已有keyword时直接使用，否则从keywordURL读取
      if (gAdMobKeyword != null 
        && !gAdMobKeyword.equals("")) {
        vAdMobKeyword = gAdMobKeyword;
      } else if(!gAdMobKeywordUrl.equals("")) {
        // The thread policy is relaxed on this worker thread only, just before the blocking
        // network read.
        StrictMode.ThreadPolicy policy = 
          new StrictMode.ThreadPolicy
          .Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        vAdMobKeyword = Network.getContentFromHtml(
                                  gAdMobKeywordUrl, 
                                  true).toString();
      }
      // The returned text is the first execute() argument, not the keyword. onPostExecute reads it
      // as the ad mode: execute(0) gives "0" and a personalized request, execute(1) gives "1" and
      // a non-personalized one.
      return String.valueOf(params[0]);
    }
 
    // 在doInBackground之后被调用
    @Override
    protected void onPostExecute(String result) {
      // A fetched text containing "Error" counts as a failed read. No ad is added and
      // gAdMobKeyword keeps its old value.
      if (vAdMobKeyword.indexOf("Error") > -1) {
        return;
      }

      if (vAdMobKeyword == null 
        || vAdMobKeyword.equals("")) {
        return;
      }

      gAdMobKeyword = vAdMobKeyword;
      // 广告放在画面最下方
      LinearLayout adMobLayout = new LinearLayout(mainProgram.this);
      adMobLayout.setOrientation(LinearLayout.VERTICAL);
      adMobLayout.setGravity(Gravity.BOTTOM);
      AdRequest AdMobRequest;

      // 参数为"0"时请求个性化广告，否则请求非个性化广告
      if (result == null 
        || result.equals("0")) {
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "T");
        AdMobRequest = new AdRequest.Builder().addNetworkExtrasBundle(
          AdMobAdapter.class, extras).build(); 
      } else {
        Bundle extras = new Bundle();
        // "npa" = "1" asks for non-personalized ads. Both branches set the same content rating.
        extras.putString("npa", "1");
        extras.putString("max_ad_content_rating", "T");
        AdMobRequest = new AdRequest.Builder().addNetworkExtrasBundle(
          AdMobAdapter.class, extras).build();
      }
 
      // 创建广告动态View对象
      AdView adView = new AdView(mainProgram.this);
      // The keyword is used as the ad unit id.
      adView.setAdUnitId(gAdMobKeyword);
 
      adView.setAdSize(AdSize.FULL_BANNER);
      // 在广告View对象中加载广告
      adView.loadAd(AdMobRequest);
      adMobLayout.addView(adView);
      // Adds a full-screen layer above the existing content; bottom gravity keeps the banner at
      // the lower edge. Each run that gets this far adds another layer.
      addContentView(adMobLayout, new LinearLayout.LayoutParams(
                                     LinearLayout.LayoutParams.MATCH_PARENT, 
                                     LinearLayout.LayoutParams.MATCH_PARENT));
    }
  }
  //
  // 等待备份的成就和排行榜读取结束后，恢复分数和解锁状态
  private class backupGameInfoReadWaitingAsyncTask 
    extends AsyncTask<Integer, Integer, String> {
    // 此处写逻辑处理内容，将在生成线程上执行。
    @Override
    protected String doInBackground( Integer... params) {
      // 等待成就和排行榜读取结束
      while (!MyGameServices.gBackupReadArchieveFinished 
        || !MyGameServices.gBackupReadLeaderboardFinished) {
        // Polls once a second. The loop only ends when both read flags are true, and an
        // interrupted sleep just starts the next round.
        try {
          Thread.sleep(1000);
        } catch (Exception e) {
          // Do nothing.
        }
      }
      return null;
    }
 
    // 在doInBackground之后被调用
    @Override
    protected void onPostExecute(String result) {
      // The toast appears before the restore runs, once both reads have finished.
      Toast.makeText(mainProgram.this,
                     getString(R.string.message_play_services_readed), 
                     Toast.LENGTH_LONG).show();

      for (Map<String, String> vMap : MyGameServices.gBackupList) {
        if (vMap.get("type").equals("leaderboard")) {
          int vScore = Integer.parseInt(vMap.get("val"));
          // Keeps only the last seven digits of the stored leaderboard value, e.g. 12345678
          // becomes 2345678. A negative value stays negative (-5 % 10000000 is -5), so the check
          // below skips it. A non-numeric "val" makes parseInt throw.
          vScore = vScore % 10000000;
          // 用读取的分数更新current和max score
          if (vScore >= 0) {
            // A negative value keeps the current score.
            gCurrentScore = vScore;
          }
          // The current score never ends below the start score, even after a smaller restored
          // value.
          if (gCurrentScore < gStartScore) {
            gCurrentScore = gStartScore;
          }
          // The max score only grows; a lower restored score leaves it unchanged.
          if (gCurrentScore > gMaxScore) {
            gMaxScore = gCurrentScore;
          }
          // 分数达到指定分数时，解锁玩家
          if (gCurrentScore >= GameRule.gDefinePlayerAutoUnlockScore) {
            // Also locks the player again when the restored score is below the unlock score.
            GameRule.gDefinePlayerUnlocked = 1;
          } else {
            GameRule.gDefinePlayerUnlocked = 0;
          }

          // 刷新showTitle画面
          showTitle();
          //
          continue;
        }
        // 按成就id恢复对应卡牌的解锁状态
        String vId = vMap.get("id");
        // Any "val" other than "lock" counts as unlocked (1). Only index 0 of each flag array is
        // written, and unknown ids are ignored.
        if (vId.equals(getString(R.string.achievement))) {
          //
          PokerCard.gCardTypeNightFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_2))) {
          //
          PokerCard.gCardTypeLight1Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_3))) {
          //
          PokerCard.gCardTypeLight2Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_4))) {
          //
          PokerCard.gCardTypeTaipei101Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_5))) {
          //
          PokerCard.gCardTypeTowerFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_6))) {
          //
          PokerCard.gCardTypeBalloonFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_7))) {
          //
          PokerCard.gCardTypeHotBalloonFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_8))) {
          //
          PokerCard.gCardTypeBeachWaveFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_9))) {
          //
          PokerCard.gCardTypeDubai01Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_10))) {
          //
          PokerCard.gCardTypeDubai02Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_11))) {
          //
          PokerCard.gCardTypeDubai03Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_12))) {
          //
          PokerCard.gCardTypeCustomFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_13))) {
          //
          PokerCard.gCardStyleFireFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_14))) {
          //
          PokerCard.gCardStyleSnowFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_15))) {
          //
          PokerCard.gCardStylePaperFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_16))) {
          //
          PokerCard.gCardStyleMetalFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_17))) {
          //
          PokerCard.gCardStyleBigLightFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_18))) {
          //
          PokerCard.gCardStyleBubbleFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_19))) {
          //
          PokerCard.gCardStyleSmallInlayFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_20))) {
          //
          PokerCard.gCardStyleSmallLightFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_21))) {
          //
          PokerCard.gCardStyleBeauty1Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_22))) {
          //
          PokerCard.gCardStyleBeauty2Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_23))) {
          //
          PokerCard.gCardStyleBeautyBig1Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_24))) {
          //
          PokerCard.gCardStyleBeautyBig2Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_25))) {
          //
          PokerCard.gCardNumBlackFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_26))) {
          //
          PokerCard.gCardNumGreenLightFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_27))) {
          //
          PokerCard.gCardNumBlackYellowLightFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_28))) {
          //
          PokerCard.gCardNumBlackCyanLightFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_29))) {
          //
          PokerCard.gCardNumBlackGreenLightFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_30))) {
          //
          PokerCard.gCardNumBlueLightRomanFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_31))) {
          //
          PokerCard.gCardNumPinkLightRomanFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_32))) {
          //
          PokerCard.gCardNumBlueLightCandyFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_33))) {
          //
          PokerCard.gCardNumPinkLightCandyFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_34))) {
          //
          PokerCard.gCardNumBlueLightBitmapFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_35))) {
          //
          PokerCard.gCardNumPinkLightBitmapFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_36))) {
          //
          PokerCard.gCardNumBlueLightSugarFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_37))) {
          //
          PokerCard.gCardNumPinkLightSugarFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        }
      }
    }
  }
  //
  // 等待指定时间后，电脑自动出牌
  private class ComputerPlayAsyncTask 
    extends AsyncTask<Integer, Integer, String> {
    // 此处写逻辑处理内容，将在生成线程上执行。
    @Override
    protected String doInBackground( Integer... params) {
      // 等待指定的毫秒数
      try {
        // params[0] is the wait in milliseconds; an interrupt ends the wait early and the play
        // still runs.
        Thread.sleep(params[0]);
      } catch (Exception e) {
        // Do nothing.
      }
      return null;
    }
 
    // 在doInBackground之后被调用
    @Override
    protected void onPostExecute(String result) {
      // 电脑自动出牌
      if (gPlayer > 0) {
        // A player number of 0 or below means no computer turn, so nothing is played.
        computerPlay(gPlayer);
      }
    }
  }
}
