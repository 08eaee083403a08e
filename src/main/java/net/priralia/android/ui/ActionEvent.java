package net.priralia.android.ui;

/**
 * Made by a Button for its listeners when it is clicked.
 */
public class ActionEvent {
}
