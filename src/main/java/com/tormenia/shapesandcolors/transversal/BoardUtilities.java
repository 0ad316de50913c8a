/*
 * Works out where each numbered slot of a board layout sits. calcShapeSize shrinks the board size
 * to one slot's size. Both center methods start from the board's middle, offset it by multiples of
 * that slot size, and add the board's first coordinate to get an absolute point. Callers pass a
 * layout and a 1-based position, numbered row by row. The one-slot layout skips the math and
 * returns the board's own center.
 */
package com.tormenia.shapesandcolors.transversal;

import com.tormenia.shapesandcolors.scenes.GameScene;

public class BoardUtilities {
	/**
	 * Layouts are named columns X rows. Positions 1..columns*rows are accepted by both center
	 * methods, so twoXone takes 1-2 and threeXtwo takes 1-6.
	 */
	public static enum eBoardSize{
		oneXone,
		twoXone,
		threeXone,
		twoXtwo,
		threeXtwo,
		threeXthree
	}
	/**
	 * X and Y shrink by the same factor, which depends only on the column count and not on the row
	 * count. For a 300x200 board: oneXone gives 300x200, twoXone and twoXtwo give 150x100, and the
	 * three-column layouts give 120x80.
	 */
	public static Coord calcShapeSize(GameScene.Board board, eBoardSize boardType){
		Coord boardSize = board.getSize();
		//Sendo a medida da figura de acordo com o tamanho do board e que as figuras possuem altura e largura iguais.
		switch(boardType){
		case oneXone:
			break;
		case twoXone:
		case twoXtwo:
			// Integer division truncates, so a 301-wide board gives a 150-wide slot.
			boardSize = new Coord(boardSize.getX()/2, boardSize.getY()/2);
			break;
		case threeXone:
		case threeXtwo:
		case threeXthree:
			// Dividing by 2.5 rather than 3 makes each slot wider than a third of the board. The
			// int cast drops any fraction, so a 301-wide board gives 120.
			boardSize = new Coord((int)(boardSize.getX()/2.5f), (int)(boardSize.getY()/2.5f));
			break;
		default:
			// Every enum constant has a case above, so this branch is not reached. A null
			// boardType throws NullPointerException at the switch instead.
			boardSize = null;
			break;		
		}
		return boardSize;
	}
	
	/**
	 * Returns the absolute center of a slot. It takes the board-relative middle, shifts it by
	 * slot-size steps chosen by layout and position, and adds the board's first coordinate. Size,
	 * origin and slot size are fetched before the switch, even for oneXone, which uses none of
	 * them.
	 */
	public static Coord calcBoardShapeCenter(GameScene.Board board,eBoardSize boardType,int position){
		Coord boardSize = board.getSize();
		Coord boardCoords = board.getCoords().first;
		Coord shapeBoardRelativePosition = null;
		Coord shapeSize = calcShapeSize(board,boardType);
		switch(boardType){
		case oneXone:
			// The board's own center is returned as given: position is ignored and no origin is
			// added.
			return board.getCenter();
		case threeXtwo:
			// The same cells as for sprites, whose method has this layout's slot math.
			return calcBoardSpriteCenter(board, boardType, position, null);
		case twoXone:{
			// Middle relative to the board; for a 300x200 board this is (150, 100).
			Coord boardRelativeCenter = new Coord(boardSize.getX()/2 , boardSize.getY()/2);
			switch(position){
			case 1:
				// Two slots sit half a slot to either side of the middle. On a 300x200 board the
				// slot is 150 wide, so positions 1 and 2 land at relative x 75 and 225, both at y
				// 100.
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX()/2, boardRelativeCenter.getY());
				break;
			case 2:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX()/2, boardRelativeCenter.getY());
				break;
			}
			break;
		}
		case threeXone:{
			Coord boardRelativeCenter = new Coord(boardSize.getX()/2 , boardSize.getY()/2);
			switch(position){
			case 1:
				// Three slots step a whole slot apart. On a 300-wide board the slot is 120, so
				// positions 1, 2 and 3 fall at relative x 30, 150 and 270.
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX(), boardRelativeCenter.getY());
				break;
			case 2:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX(), boardRelativeCenter.getY());
				break;
			case 3:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX(), boardRelativeCenter.getY());
				break;
			}
			break;
		}
		case twoXtwo:{
			Coord boardRelativeCenter = new Coord(boardSize.getX()/2 , boardSize.getY()/2);
			switch(position){
			case 1:
				// Quadrants are numbered row by row. Positions 1 and 2 take the smaller y, 3 and 4
				// the larger, and odd positions take the smaller x.
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX()/2, boardRelativeCenter.getY() - shapeSize.getY()/2);
				break;
			case 2:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX()/2, boardRelativeCenter.getY() - shapeSize.getY()/2);
				break;
			case 3:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX()/2, boardRelativeCenter.getY() + shapeSize.getY()/2);
				break;
			case 4:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX()/2, boardRelativeCenter.getY() + shapeSize.getY()/2);
				break;
			}
			break;
		}case threeXthree:{
			Coord boardRelativeCenter = new Coord(boardSize.getX()/2 , boardSize.getY()/2);
			switch(position){
			case 1:
				// Three rows of three, numbered across then down. Positions 1-3 are one slot less
				// in y, 4-6 are on the middle row, and 7-9 are one slot more. Position 5 is the
				// board's middle.
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX(), boardRelativeCenter.getY() - shapeSize.getY());
				break;
			case 2:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX(), boardRelativeCenter.getY() - shapeSize.getY());
				break;
			case 3:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX(), boardRelativeCenter.getY() - shapeSize.getY());
				break;
			case 4:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX(), boardRelativeCenter.getY());
				break;
			case 5:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX(), boardRelativeCenter.getY());
				break;
			case 6:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX(), boardRelativeCenter.getY());
				break;
			case 7:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX(), boardRelativeCenter.getY() + shapeSize.getY());
				break;
			case 8:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX(), boardRelativeCenter.getY() + shapeSize.getY());
				break;
			case 9:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX(), boardRelativeCenter.getY() + shapeSize.getY());
				break;
			}
			break;
		}
		}	
		// A position outside the layout's range leaves the offset null and throws a
		// NullPointerException.
		return new Coord(boardCoords.getX() + shapeBoardRelativePosition.getX() , boardCoords.getY() + shapeBoardRelativePosition.getY());
		
	}

	/**
	 * Same slot math as calcBoardShapeCenter (threeXtwo rows at plus or minus half a slot).
	 * spriteSize is never read.
	 */
	public static Coord calcBoardSpriteCenter(GameScene.Board board,eBoardSize boardType,int position, Coord spriteSize) {
		Coord boardSize = board.getSize();
		Coord boardCoords = board.getCoords().first;
		Coord shapeBoardRelativePosition = null;
		Coord shapeSize = calcShapeSize(board,boardType);

		switch(boardType){
		case oneXone:
			return board.getCenter();
		// Each case here uses the same offsets as the same layout in calcBoardShapeCenter. Editing
		// one method without the other would misalign shapes and sprites.
		case twoXone:{
			Coord boardRelativeCenter = new Coord(boardSize.getX()/2 , boardSize.getY()/2);
			switch(position){
			case 1:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX()/2, boardRelativeCenter.getY());
				break;
			case 2:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX()/2, boardRelativeCenter.getY());
				break;
			}
			break;
		}
		case threeXone:{
			Coord boardRelativeCenter = new Coord(boardSize.getX()/2 , boardSize.getY()/2);
			switch(position){
			case 1:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX(), boardRelativeCenter.getY());
				break;
			case 2:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX(), boardRelativeCenter.getY());
				break;
			case 3:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX(), boardRelativeCenter.getY());
				break;
			}
			break;
		}
		case twoXtwo:{
			Coord boardRelativeCenter = new Coord(boardSize.getX()/2 , boardSize.getY()/2);
			switch(position){
			case 1:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX()/2, boardRelativeCenter.getY() - shapeSize.getY()/2);
				break;
			case 2:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX()/2, boardRelativeCenter.getY() - shapeSize.getY()/2);
				break;
			case 3:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX()/2, boardRelativeCenter.getY() + shapeSize.getY()/2);
				break;
			case 4:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX()/2, boardRelativeCenter.getY() + shapeSize.getY()/2);
				break;
			}
			break;
		}
		// Two rows sit half a slot either side of the middle. For a 300x200 board the slot is
		// 120x80 and the middle is (150, 100). Positions 1-3 get relative y 60 and positions 4-6
		// get y 140, each at x 30, 150 and 270.
		case threeXtwo:{
			Coord boardRelativeCenter = new Coord(boardSize.getX()/2 , boardSize.getY()/2);
			switch(position){
			case 1:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX(), boardRelativeCenter.getY() - shapeSize.getY()/2);
				break;
			case 2:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX(), boardRelativeCenter.getY() - shapeSize.getY()/2);
				break;
			case 3:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX(), boardRelativeCenter.getY() - shapeSize.getY()/2);
				break;
			case 4:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX(), boardRelativeCenter.getY() + shapeSize.getY()/2);
				break;
			case 5:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX(), boardRelativeCenter.getY() + shapeSize.getY()/2);
				break;
			case 6:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX(), boardRelativeCenter.getY() + shapeSize.getY()/2);
				break;
			}
			break;
		}case threeXthree:{
			Coord boardRelativeCenter = new Coord(boardSize.getX()/2 , boardSize.getY()/2);
			switch(position){
			case 1:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX(), boardRelativeCenter.getY() - shapeSize.getY());
				break;
			case 2:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX(), boardRelativeCenter.getY() - shapeSize.getY());
				break;
			case 3:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX(), boardRelativeCenter.getY() - shapeSize.getY());
				break;
			case 4:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX(), boardRelativeCenter.getY());
				break;
			case 5:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX(), boardRelativeCenter.getY());
				break;
			case 6:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX(), boardRelativeCenter.getY());
				break;
			case 7:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() - shapeSize.getX(), boardRelativeCenter.getY() + shapeSize.getY());
				break;
			case 8:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX(), boardRelativeCenter.getY() + shapeSize.getY());
				break;
			case 9:
				shapeBoardRelativePosition = new Coord(boardRelativeCenter.getX() + shapeSize.getX(), boardRelativeCenter.getY() + shapeSize.getY());
				break;
			}
			break;
		}
		}	
		// Out-of-range positions reach this line with a null offset and throw.
		return new Coord(boardCoords.getX() + shapeBoardRelativePosition.getX() , boardCoords.getY() + shapeBoardRelativePosition.getY());
	}
}
