/*
 * Stand-in for the app's REST server (see StandInServer): surveys, their votes and results, and
 * questionnaires (ordered groups of surveys) (the app's InterviewApi). Not part of the app.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import static standin.server.Store.i;
import static standin.server.Store.pick;
import static standin.server.Store.s;

final class InterviewHandlers {

    /** Survey.state: only a going survey takes votes. */
    private static final int STATE_GOING = 1;

    private InterviewHandlers() {
    }

    static void register(Map<String, Call.Handler> routes) {
        routes.put("getSurveys", InterviewHandlers::getSurveys);
        routes.put("getSurveyResults", InterviewHandlers::getSurveyResults);
        routes.put("getQuestionnaires", InterviewHandlers::getQuestionnaires);
        routes.put("completeQuestionaries", InterviewHandlers::completeQuestionnaire);
        routes.put("getSurvey", InterviewHandlers::getSurvey);
        routes.put("vote", InterviewHandlers::vote);
    }

    private static JsonObject vote(Store store, int surveyId, JsonObject user) {
        if (user == null) return null;
        for (JsonObject vote : store.where("votes", "surveyId", surveyId)) {
            if (i(vote, "userId") == i(user, "id")) return vote;
        }
        return null;
    }

    private static JsonObject survey(Call c) throws Call.ApiError {
        JsonObject survey = c.store.find("surveys", "id", c.i("questionId"));
        if (survey == null) throw new Call.ApiError(4004, "Опрос не найден");
        return survey;
    }

    /**
     * questionnaryId: that questionnaire's surveys in their order; speechId: the surveys linked to
     * the talk; neither: the event's surveys outside questionnaires. voted is this user's.
     */
    private static JsonElement getSurveys(Call c) {
        JsonObject user = c.user();
        JsonArray surveys = new JsonArray();
        for (JsonObject survey : c.store.ofEvent("surveys", c.eventId())) {
            boolean wanted = c.i("questionnaryId") > 0 ? i(survey, "questionnaire") == c.i("questionnaryId")
                    : i(survey, "questionnaire") == 0
                    && (c.i("speechId") <= 0 || i(survey, "linkedSpeechId") == c.i("speechId"));
            if (!wanted) continue;
            JsonObject out = pick(survey, "id", "name", "desc", "linkedSpeechId", "allowMultipleAnswers",
                    "allowCustomAnswer", "state");
            out.addProperty("answersCount", Store.size(survey, "answers"));
            out.addProperty("voted", vote(c.store, i(survey, "id"), user) != null ? 1 : 0);
            surveys.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("surveys", surveys);
        return data;
    }

    /** SurveyResponse: the answers, and this user's answer if any. */
    private static JsonElement getSurvey(Call c) throws Call.ApiError {
        JsonObject survey = survey(c);
        JsonObject vote = vote(c.store, i(survey, "id"), c.user());
        JsonObject data = new JsonObject();
        data.add("answers", survey.has("answers") ? survey.get("answers") : new JsonArray());
        data.addProperty("yourCustomAnswer", vote == null ? "" : s(vote, "custom"));
        data.addProperty("yourAnswer", vote == null || Store.size(vote, "answers") == 0
                ? 0 : vote.getAsJsonArray("answers").get(0).getAsInt());
        return data;
    }

    /**
     * One vote per user: answerId (0 with customAnswer for an own answer) or multipleAnswersIds,
     * while the survey is going. A vote can complete a quest task linked to the surveys tab.
     */
    private static JsonElement vote(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        JsonObject survey = survey(c);
        if (i(survey, "state") != STATE_GOING) throw new Call.ApiError(3001, "Голосование по этому опросу закрыто");
        if (vote(c.store, i(survey, "id"), user) != null) throw new Call.ApiError(3002, "Вы уже проголосовали");
        Set<Integer> answers = new LinkedHashSet<>();
        String custom = "";
        if (c.has("multipleAnswersIds") && i(survey, "allowMultipleAnswers") == 1) {
            for (String id : c.s("multipleAnswersIds").split(",")) {
                if (id.trim().matches("\\d+")) answers.add(Integer.parseInt(id.trim()));
            }
        } else if (c.i("answerId") > 0) {
            answers.add(c.i("answerId"));
        } else if (c.has("answerId") && i(survey, "allowCustomAnswer") == 1) {
            custom = c.s("customAnswer").trim();
        }
        for (int id : answers) {
            if (answer(survey, id) == null) throw new Call.ApiError(3003, "Такого варианта ответа нет");
        }
        if (answers.isEmpty() && custom.isEmpty()) throw new Call.ApiError(3003, "Выберите ответ");
        JsonObject vote = new JsonObject();
        vote.addProperty("surveyId", i(survey, "id"));
        vote.addProperty("userId", i(user, "id"));
        JsonArray ids = new JsonArray();
        for (int id : answers) ids.add(id);
        vote.add("answers", ids);
        vote.addProperty("custom", custom);
        c.store.add("votes", vote);
        ExtrasHandlers.completeLinkedQuests(c.store, user, i(survey, "eventId"), 289);
        return null;
    }

    private static JsonObject answer(JsonObject survey, int answerId) {
        if (!survey.has("answers")) return null;
        for (JsonElement answer : survey.getAsJsonArray("answers")) {
            if (i(answer.getAsJsonObject(), "id") == answerId) return answer.getAsJsonObject();
        }
        return null;
    }

    /**
     * Per answer id: rate = its votes, percent = its share of the voters. Own answers count under
     * id 0, the app's own-answer row.
     */
    private static JsonElement getSurveyResults(Call c) throws Call.ApiError {
        JsonObject survey = survey(c);
        int voters = 0;
        int customCount = 0;
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JsonElement answer : survey.has("answers") ? survey.getAsJsonArray("answers") : new JsonArray()) {
            counts.put(i(answer.getAsJsonObject(), "id"), 0);
        }
        for (JsonObject vote : c.store.where("votes", "surveyId", i(survey, "id"))) {
            voters++;
            if (!s(vote, "custom").isEmpty()) customCount++;
            for (JsonElement id : vote.getAsJsonArray("answers")) counts.merge(id.getAsInt(), 1, Integer::sum);
        }
        if (i(survey, "allowCustomAnswer") == 1) counts.put(0, customCount);
        JsonArray results = new JsonArray();
        for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
            JsonObject result = new JsonObject();
            result.addProperty("id", count.getKey());
            result.addProperty("rate", count.getValue());
            result.addProperty("percent", voters == 0 ? 0 : Math.round(count.getValue() * 1000.0 / voters) / 10.0);
            results.add(result);
        }
        JsonObject data = new JsonObject();
        data.add("results", results);
        return data;
    }

    private static JsonElement getQuestionnaires(Call c) {
        JsonArray questionnaires = new JsonArray();
        for (JsonObject questionnaire : c.store.ofEvent("questionnaires", c.eventId())) {
            questionnaires.add(pick(questionnaire, "id", "name", "isEnforced"));
        }
        JsonObject data = new JsonObject();
        data.add("questionnaries", questionnaires);
        return data;
    }

    /** Done once every survey of it has this user's vote; can complete a linked quest task. */
    private static JsonElement completeQuestionnaire(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        JsonObject questionnaire = c.store.find("questionnaires", "id", c.i("questionnaryId"));
        if (questionnaire == null) throw new Call.ApiError(4004, "Анкета не найдена");
        for (JsonObject survey : c.store.where("surveys", "questionnaire", i(questionnaire, "id"))) {
            if (vote(c.store, i(survey, "id"), user) == null) {
                throw new Call.ApiError(3004, "Ответьте на все вопросы анкеты");
            }
        }
        Store.toggle(questionnaire, "completedBy", i(user, "id"), true);
        ExtrasHandlers.completeLinkedQuests(c.store, user, i(questionnaire, "eventId"), 391);
        return null;
    }
}
