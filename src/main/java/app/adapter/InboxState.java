package app.adapter;

/**
 * State shared by the mailbox, list and profile screens while a member acts on a profile: the
 * flags a popup or screen raises and the next one clears, and the total of the extended matches
 * last loaded by the profile pager.
 */
public class InboxState {
    public static boolean inboxFlagOne = false;
    public static boolean inboxFlagTwo = false;
    public static boolean focusFlag = false;
    public static boolean vpFlag = false;
    public static boolean actionInProgress = false;
    public static boolean isActionPending = false;
    public static int extendedTotalResults = 0;
}
