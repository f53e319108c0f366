package studio.norvavel.iPokerPig.free.poker;

/**
 * Unlock prices and rules, written from mainProgram's use. First-run values lie above the
 * start score of 100; readPreference then replaces them with the saved ones.
 */
public class GameRule {
    /** Price of unlocking a built-in card type, style or number style. */
    public static int gGeneralUnlockScore = 500;
    /** Price of unlocking custom card pictures. */
    public static int gDefinePictureUnlockScore = 1000;
    /** Score at which editing the computer players unlocks. */
    public static int gDefinePlayerAutoUnlockScore = 2000;
    /** 1 when editing the computer players is unlocked. */
    public static int gDefinePlayerUnlocked = 0;
    /** Throw method, saved and read back with the settings. */
    public static int gThrowMethod = 0;
}
