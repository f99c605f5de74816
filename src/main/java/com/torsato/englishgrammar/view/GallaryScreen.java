/*
 * Draws a paged 3x3 grid of numbered boxes on a Canvas, with a row of page dots, and lets the user
 * swipe between pages. The pointer callbacks set diffX, the horizontal page offset. paint draws
 * the pages at that offset and, after release, advances the slide animation by one step on each
 * call, so paint must keep being called until the animation ends. Layout values are computed once
 * in the constructor from the screen size and the box and dot bitmaps, which must therefore
 * already be loaded.
 */
package com.torsato.englishgrammar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class GallaryScreen {

	/**
	 * With 9 boxes per page, max_screens is 50/9 = 5, so pages run 0..5 and the last page holds
	 * only indices 45..49.
	 */
	private static final int MAX_CHALLANGES = 50;

	private static final int MAX_ROWS = 3;

	private static final int MAX_COLUMNS = 3;

	private final boolean VERTICAL_PADDING_FIXED = true;

	private final boolean HORIZONTAL_PADDING_FIXED = true;

	private final boolean DRAW_DOTS = true;

	private static final int PADDING_OF_DOTS = 30;

	private int VERTICAL_PADDING = 30;

	private int HORIZONTAL_PADDING = 30;

	private int screenWidth;

	private int screenHeight;

	private static Bitmap boxImage;

	private static Bitmap selectedDotImage;

	private static Bitmap unselectedDotImage;

	private int currentScreen = 0;

	private int DOTS_Y_POSITION;

	private static int TOP_START_Y;

	private static int LEFT_START_X;

	private static int ANIMATION_MOVEMENT_SPEED;

	private static int MOVEMENT_THREASHHOLD;

	/**
	 * drawBox receives a locked flag for indices above this value.
	 */
	private static int MAX_UNLOCAKED_CHALLANGES = 10;

	private boolean pointerReleased = false;

	private boolean hasSwitchedScreen = false;

	private boolean isAnimating = false;

	/**
	 * diffX is the drag offset in pixels; positive means dragging right, which reveals the
	 * previous page.
	 */
	private int diffX, lastX, draggedX;

	int totalBoxes, max_screens;

	public GallaryScreen(final Context pContext, final int width, final int height) {
		this.screenHeight = height;
		this.screenWidth = width;
		portCalculations();
		calculateParameters();
	}

	private void portCalculations() {
		// Example: a width of 480 gives an animation step of 120 px per paint call and a switch
		// threshold of 72 px.
		ANIMATION_MOVEMENT_SPEED = screenWidth / 4;
		MOVEMENT_THREASHHOLD = screenWidth * 15 / 100;
	}

	private void calculateParameters() {
		// Centres the grid vertically: a height of 800, box height 200 and padding 30 give a grid
		// of 660, so TOP_START_Y = (800-660)>>1 = 70.
		TOP_START_Y = (screenHeight - (boxImage.getHeight() * MAX_ROWS + (VERTICAL_PADDING * (MAX_ROWS - 1)))) >> 1;
		LEFT_START_X = (screenWidth - (boxImage.getWidth() * MAX_COLUMNS + (HORIZONTAL_PADDING * (MAX_COLUMNS - 1)))) >> 1;

		totalBoxes = 9;
		max_screens = MAX_CHALLANGES / totalBoxes;
		// Puts the dots in the middle of a bottom margin equal to the top margin: with 70 and a
		// dot height of 20, (800-70) + ((70-20)>>1) = 755.
		DOTS_Y_POSITION = (screenHeight - TOP_START_Y) + ((TOP_START_Y - selectedDotImage.getHeight()) >> 1);
	}

	public void reset() {
		currentScreen = 0;
		diffX = 0;
		hasSwitchedScreen = false;
		isAnimating = false;
	}

	public void paint(Canvas canvas) {
		paintBg(canvas);
		if (Math.abs(diffX) > 0) {
			if (diffX > 0) {
				// Dragging right also draws the previous page one screen width to the left, so the
				// two pages slide together.
				paintGallaryBox(canvas, diffX, 0, currentScreen);
				if (currentScreen > 0)
					paintGallaryBox(canvas, diffX - screenWidth, 0, currentScreen - 1);
			} else {
				paintGallaryBox(canvas, diffX, 0, currentScreen);
				if (currentScreen < max_screens)
					paintGallaryBox(canvas, diffX + screenWidth, 0, currentScreen + 1);
			}
			// Release animation: each paint call moves diffX by one step until it settles.
			if (pointerReleased) {
				isAnimating = true;
				if (!hasSwitchedScreen) {
					// Snapping back moves diffX toward 0; an overshoot flips its sign and is
					// clamped, e.g. 100 - 120 = -20 becomes 0.
					int lastSign = diffX / Math.abs(diffX);
					if (diffX > 0) {
						diffX -= ANIMATION_MOVEMENT_SPEED;
					} else if (diffX < 0) {
						diffX += ANIMATION_MOVEMENT_SPEED;
					}
					if (diffX == 0 || (lastSign != diffX / Math.abs(diffX))) {
						isAnimating = false;
						diffX = 0;
					}
				} else {
					int sign = diffX / Math.abs(diffX);
					// Switching pushes diffX away from 0, e.g. -100, -220, ... until its magnitude
					// reaches the width; then the page index moves toward the revealed page and
					// diffX resets.
					if (diffX < 0)
						diffX -= ANIMATION_MOVEMENT_SPEED;
					else
						diffX += ANIMATION_MOVEMENT_SPEED;
					if (Math.abs(diffX) >= screenWidth) {
						if (diffX < 0)
							currentScreen++;
						else
							currentScreen--;
						diffX = 0;
						isAnimating = false;
					}
				}
			}
		} else {
			paintGallaryBox(canvas, 0, 0, currentScreen);
		}
		if (DRAW_DOTS) {
			drawDots(canvas);
		}

	}

	private void drawDots(Canvas c) {
		// Sums max_screens unselected dots, one selected dot and one padding per gap for the
		// max_screens+1 dots, then centres the row: with 20 px dots, a 30 px selected dot and
		// padding 30, the row is 100+150+30 = 280.
		int totalConsumedWidth = max_screens * unselectedDotImage.getWidth() + PADDING_OF_DOTS * max_screens
				+ (selectedDotImage.getWidth());
		int posX = (screenWidth - totalConsumedWidth) >> 1;
		for (int i = 0; i <= max_screens; i++) {
			if (i == currentScreen) {
				c.drawBitmap(selectedDotImage, posX, DOTS_Y_POSITION, null);
				posX += selectedDotImage.getWidth() + PADDING_OF_DOTS;
			} else {
				c.drawBitmap(unselectedDotImage, posX, DOTS_Y_POSITION, null);
				posX += unselectedDotImage.getWidth() + PADDING_OF_DOTS;
			}
		}
	}

	private void paintGallaryBox(Canvas canvas, int x, int y, int screen) {
		int startX = x + LEFT_START_X, startY = y + TOP_START_Y;
		// Page p covers indices 9p to 9p+8, cut off at MAX_CHALLANGES.
		int startIndex = totalBoxes * screen;
		int endIndex = (totalBoxes * screen) + totalBoxes;
		for (int i = startIndex; i < endIndex && i < MAX_CHALLANGES; i++) {
			// Example: index 13 on page 1 has offset 4, giving row 1 and column 1.
			int row = (i - startIndex) / MAX_COLUMNS;
			int col = (i - startIndex) % MAX_COLUMNS;
			int calculatedX = startX + ((boxImage.getWidth() + HORIZONTAL_PADDING) * col);
			int calculatedY = startY + ((boxImage.getHeight() + VERTICAL_PADDING) * row);
			drawBox(canvas, calculatedX, calculatedY, i, i > MAX_UNLOCAKED_CHALLANGES);
		}
	}

	private void drawBox(Canvas canvas, int x, int y, int index, boolean isLocaked) {
		canvas.drawBitmap(boxImage, x, y, null);
		Paint p = new Paint();
		p.setColor(Color.RED);
		// Labels are 1-based, so index 0 shows as "Index: 1".
		canvas.drawText("Index: " + (index + 1), x, y + 30, p);
	}

	public void paintBg(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.RED);
		canvas.drawRect(0, 0, screenWidth, screenHeight, paint);

	}

	public void pointerPressed(int x, int y) {
		// Input is ignored while animating, so a new touch cannot restart the offset partway
		// through a slide.
		if (!isAnimating) {
			pointerReleased = false;
			lastX = x;
			draggedX = x;
			diffX = 0;
		}
	}

	public void pointerDragged(int x, int y) {
		if (!isAnimating) {
			draggedX = x;
			diffX = draggedX - lastX;
			// Dragging beyond the first or last page is capped at half the screen width, e.g. 240
			// px on a 480 px screen.
			if (diffX > 0 && currentScreen == 0 && Math.abs(diffX) > (screenWidth >> 1)) {
				diffX = (screenWidth >> 1);
			}
			if (diffX < 0 && currentScreen >= max_screens && Math.abs(diffX) > (screenWidth >> 1)) {
				diffX = -(screenWidth >> 1);
			}
		}
	}

	public static boolean isInRect(final int xPos, final int yPos, final int width, final int height, final int x,
			final int y) {
		// Edges are inclusive, so the hit area spans width+1 by height+1 pixels.
		return (x >= xPos && x <= xPos + width) && (y >= yPos && y <= yPos + height);
	}

	private void itemSelected(int index) {
	}

	private void checkSelectedBox(int clickX, int clickY) {
		int startX = LEFT_START_X, startY = TOP_START_Y;
		int startIndex = totalBoxes * currentScreen;
		int endIndex = (totalBoxes * currentScreen) + totalBoxes;
		for (int i = startIndex; i < endIndex && i < MAX_CHALLANGES; i++) {
			int row = (i - startIndex) / MAX_COLUMNS;
			int col = (i - startIndex) % MAX_COLUMNS;
			int calculatedX = startX + ((boxImage.getWidth() + HORIZONTAL_PADDING) * col);
			int calculatedY = startY + ((boxImage.getHeight() + VERTICAL_PADDING) * row);

			if (isInRect(calculatedX, calculatedY, boxImage.getWidth(), boxImage.getHeight(), clickX, clickY)) {
				itemSelected(i);
				break;
			}
		}
	}

	public void pointerReleased(int x, int y) {
		if (!isAnimating) {
			pointerReleased = true;
			lastX = 0;
			draggedX = 0;
			// A release with no drag offset counts as a tap and is hit-tested against the current
			// page's boxes.
			if (diffX == 0) {
				checkSelectedBox(x, y);
			}
			// A page switch needs both a drag longer than the threshold and a page in that
			// direction; otherwise the release snaps back.
			if (Math.abs(diffX) > MOVEMENT_THREASHHOLD) {
				if ((currentScreen > 0 && diffX > 0)) {
					hasSwitchedScreen = true;
				} else if (currentScreen < max_screens && diffX < 0) {
					hasSwitchedScreen = true;
				} else {
					hasSwitchedScreen = false;
				}
			} else {
				hasSwitchedScreen = false;
			}
		}
	}
}
