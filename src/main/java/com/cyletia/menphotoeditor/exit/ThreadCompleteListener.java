package com.cyletia.menphotoeditor.exit;

/**
 * Callback contract with one method for each of two thread completions: main and exit.
 */
public interface ThreadCompleteListener {
    public void notifyOfMainThreadComplete();
    public void notifyOfExitThreadComplete();
}
