package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.Configs;
import com.calrelor.coreext.data.answer.response.ResponseBuilder;

/**
 * Factories of the response builder for the submitted response and for the logic evaluator.
 */
class ResponseMakers {
    final Configs.Maker<ResponseBuilder> maker;
    final Configs.Maker<ResponseBuilder> logicMaker;

    ResponseMakers(Configs.Maker<ResponseBuilder> maker, Configs.Maker<ResponseBuilder> logicMaker) {
        this.maker = maker;
        this.logicMaker = logicMaker;
    }
}
