package net.priralia.android.ui;

/**
 * Told when a Button is clicked.
 */
public interface ActionListener {

	public void actionPerformed(ActionEvent e);
}
