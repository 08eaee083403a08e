/*
 * Human player named "You" whose requestTurn does nothing when its turn is requested.
 */
package net.priralia.crossed;

public class HumanPlayer extends CrossedPlayer {
	public HumanPlayer() {
		super("You");
	}
	@Override
	public void requestTurn(MoveProcessor moveProcessor,PositionOccupier[][] theBoard) {
	}

}
