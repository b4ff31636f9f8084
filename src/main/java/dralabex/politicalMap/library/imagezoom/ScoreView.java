/*
 * Holds two TextViews given at construction and sets the question text and the formatted score on
 * them, so both views must be non-null before either setter is used.
 */
package dralabex.politicalMap.library.imagezoom;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import dralabex.politicalMap.game.Score;

public class ScoreView extends View {
	private TextView scoreView = null;
	private TextView questionView = null;
	
	public ScoreView(Context context, TextView scoreView, TextView questionView) {
		super(context);
		this.scoreView = scoreView;
		this.questionView = questionView;
		
		init();
	}

	protected void init() {
		
	}

	@Override
	protected void onDraw ( Canvas canvas) {
		
	}

	public void setPregunta( CharSequence s) {
		questionView.setText( s);
	}
	
	public void setPuntuacion( Score score) {
		// The score's own formatScore text is shown unchanged.
		String scoreIntro = score.formatScore();
		scoreView.setText( scoreIntro);
	}
	
}
