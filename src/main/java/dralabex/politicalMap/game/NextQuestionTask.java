package dralabex.politicalMap.game;

	/**
	 * Starts a new question, as a runnable.
	 */
	class NextQuestionTask implements Runnable {
		
		final GameController controller;
		
		/**
		 * Constructor. Keeps the game controller that asks the next question.
		 */
		NextQuestionTask(GameController gameController) {
			controller=gameController;
		}
		
		public void run() {
			controller.nextQuestion();
		}

	}
