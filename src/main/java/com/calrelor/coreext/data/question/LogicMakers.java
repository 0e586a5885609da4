package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.Configs;
import com.calrelor.coreext.data.logic.LogicQuestionBuilder;
import com.calrelor.coreext.data.logic.QuestionLogic;

/**
 * Factories of a question type's logic and of the builder that describes the question to the
 * advanced-logic evaluator.
 */
class LogicMakers {
    final Configs.TypeMaker<QuestionLogic> maker;
    final Configs.Clazz<QuestionLogic> clazz;
    final Configs.Maker<LogicQuestionBuilder> questionMaker;

    LogicMakers(Configs.TypeMaker<QuestionLogic> maker, Configs.Clazz<QuestionLogic> clazz,
                Configs.Maker<LogicQuestionBuilder> questionMaker) {
        this.maker = maker;
        this.clazz = clazz;
        this.questionMaker = questionMaker;
    }
}
