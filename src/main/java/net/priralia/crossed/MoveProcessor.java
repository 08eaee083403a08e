package net.priralia.crossed;

/**
 * Callback that receives a ComputerPlayer together with a LetterMove to process.
 */
public interface MoveProcessor {

	public void processMove(ComputerPlayer player, LetterMove move);

}
