package dralabex.politicalMap.game;

	/**
	 * Starts a new question, as a runnable.
	 */
	class NextQuestionTask implements Runnable {
		
		final GameController g;
		
		/**
		 * Constructor. Keeps the game controller that asks the next question.
		 */
		NextQuestionTask(GameController gameController) {
			g=gameController;
		}
		
		public void run() {
			g.nextQuestion();
		}

	}
