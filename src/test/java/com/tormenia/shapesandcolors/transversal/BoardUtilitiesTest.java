/*
 * Checks board geometry on a ColorGameScene built with no activity or engine, whose board is 411 ×
 * 304. calcShapeSize halves the board for two-wide layouts and takes two fifths for three-wide
 * ones, truncating. Cells are numbered from 1, row by row from the top left, with neighbouring
 * centres one cell size apart around (280,240).
 */
package com.tormenia.shapesandcolors.transversal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.tormenia.shapesandcolors.SceneManager;
import com.tormenia.shapesandcolors.scenes.GameScene;
import com.tormenia.shapesandcolors.scenes.games.ColorGameScene;
import com.tormenia.shapesandcolors.transversal.BoardUtilities.eBoardSize;

import org.junit.Test;

/** On the games' board: (75,88) to (486,392), 411 x 304, centred on (280,240). */
public class BoardUtilitiesTest {

	private final GameScene.Board board = new ColorGameScene(new SceneManager(null, null, null)).getBoard();

	@Test
	public void aCellIsAHalfOrTwoFifthsOfTheBoard() {
		// Truncation: 411 / 2 = 205.5 gives 205, and 411 × 2 / 5 = 164.4 gives 164. A one-row
		// layout still takes the same cell height as its full grid.
		assertCoord(411, 304, BoardUtilities.calcShapeSize(board, eBoardSize.oneXone));
		assertCoord(205, 152, BoardUtilities.calcShapeSize(board, eBoardSize.twoXone));
		assertCoord(205, 152, BoardUtilities.calcShapeSize(board, eBoardSize.twoXtwo));
		assertCoord(164, 121, BoardUtilities.calcShapeSize(board, eBoardSize.threeXone));
		assertCoord(164, 121, BoardUtilities.calcShapeSize(board, eBoardSize.threeXtwo));
		assertCoord(164, 121, BoardUtilities.calcShapeSize(board, eBoardSize.threeXthree));
	}

	@Test
	public void cellsAreNumberedRowByRowAroundTheCentre() {
		// A 1 × 1 layout gives the centre whatever the position, here 7. For twoXone the 205-wide
		// cells put centres 102 either side of 280, at 178 and 382. For threeXone the 164-wide
		// cells give 116, 280 and 444.
		assertCoord(280, 240, BoardUtilities.calcBoardShapeCenter(board, eBoardSize.oneXone, 7));
		assertCoord(178, 240, BoardUtilities.calcBoardShapeCenter(board, eBoardSize.twoXone, 1));
		assertCoord(382, 240, BoardUtilities.calcBoardShapeCenter(board, eBoardSize.twoXone, 2));
		assertCoord(116, 240, BoardUtilities.calcBoardShapeCenter(board, eBoardSize.threeXone, 1));
		assertCoord(444, 240, BoardUtilities.calcBoardShapeCenter(board, eBoardSize.threeXone, 3));
		assertCoord(382, 164, BoardUtilities.calcBoardShapeCenter(board, eBoardSize.twoXtwo, 2));
		assertCoord(178, 316, BoardUtilities.calcBoardShapeCenter(board, eBoardSize.twoXtwo, 3));
		assertCoord(280, 180, BoardUtilities.calcBoardShapeCenter(board, eBoardSize.threeXtwo, 2));
		assertCoord(116, 119, BoardUtilities.calcBoardShapeCenter(board, eBoardSize.threeXthree, 1));
		assertCoord(444, 361, BoardUtilities.calcBoardShapeCenter(board, eBoardSize.threeXthree, 9));

		// The sprite centres fall on the same grid as the shape centres, here with null as the
		// last argument.
		assertCoord(280, 240, BoardUtilities.calcBoardSpriteCenter(board, eBoardSize.oneXone, 1, null));
		assertCoord(382, 316, BoardUtilities.calcBoardSpriteCenter(board, eBoardSize.twoXtwo, 4, null));
		assertCoord(116, 180, BoardUtilities.calcBoardSpriteCenter(board, eBoardSize.threeXtwo, 1, null));
		assertCoord(444, 300, BoardUtilities.calcBoardSpriteCenter(board, eBoardSize.threeXtwo, 6, null));
		assertCoord(280, 361, BoardUtilities.calcBoardSpriteCenter(board, eBoardSize.threeXthree, 8, null));
	}

	@Test
	public void aPositionWithoutACellThrows() {
		// A position past the layout's cells, or 0, ends in a NullPointerException rather than a
		// range error.
		assertThrows(NullPointerException.class, () -> BoardUtilities.calcBoardShapeCenter(board, eBoardSize.twoXone, 3));
		assertThrows(NullPointerException.class, () -> BoardUtilities.calcBoardShapeCenter(board, eBoardSize.threeXtwo, 7));
		assertThrows(NullPointerException.class, () -> BoardUtilities.calcBoardSpriteCenter(board, eBoardSize.threeXthree, 0, null));
	}

	private static void assertCoord(int x, int y, Coord coord) {
		// Compared as one string so a failure shows both coordinates together.
		assertEquals(x + "," + y, coord.getX() + "," + coord.getY());
	}
}
