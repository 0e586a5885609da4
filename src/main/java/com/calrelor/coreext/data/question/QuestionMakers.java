package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.Configs;
import com.calrelor.coreext.data.answer.Answer;

/**
 * Factories of a question type's question and answer; the answer ones are null for labels.
 */
class QuestionMakers {
    final Configs.TypeMaker<Question> maker;
    final Configs.Clazz<Question> clazz;
    final Configs.TypeMaker<Answer> answerMaker;
    final Configs.Clazz<Answer> answerClazz;

    QuestionMakers(Configs.TypeMaker<Question> maker, Configs.Clazz<Question> clazz,
                   Configs.TypeMaker<Answer> answerMaker, Configs.Clazz<Answer> answerClazz) {
        this.maker = maker;
        this.clazz = clazz;
        this.answerMaker = answerMaker;
        this.answerClazz = answerClazz;
    }
}
