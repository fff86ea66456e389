package unnamed;

/**
 * Action run by TryAgainDialog's try again button.
 */
public interface TryAgainAction {
    /**
     * Takes no arguments, so the implementer holds whatever it needs to retry.
     */
    void execute();
}
