/*
 * Routes persistence operations for a fixed set of 43 model classes to per-class proxy classes,
 * fulfilling the RealmProxyMediator contract. Each method gets a model class, either as an
 * argument or from an object's runtime class. It then walks an if/else chain of exact Class.equals
 * tests and forwards its remaining arguments unchanged to the same-named static method of the
 * matching proxy, casting any result back to the caller's type. The class set, the schema map and
 * every chain list the same classes in the same order. A class matched by none ends at an else
 * that throws. The only stored state is the immutable class set.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import pro.zensatro.zensatro.models.content.Advert;
import pro.zensatro.zensatro.models.content.Banner;
import pro.zensatro.zensatro.models.content.Partner;
import pro.zensatro.zensatro.models.content.Sale;
import pro.zensatro.zensatro.models.content.chat.Chat;
import pro.zensatro.zensatro.models.content.chat.ChatMessage;
import pro.zensatro.zensatro.models.content.consultations.ConsultationQuestion;
import pro.zensatro.zensatro.models.content.consultations.ConsultationsResponse;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.models.content.event.EventOptions;
import pro.zensatro.zensatro.models.content.map.Map;
import pro.zensatro.zensatro.models.content.map.MapRecord;
import pro.zensatro.zensatro.models.content.photo.Photo;
import pro.zensatro.zensatro.models.content.quest.Purchase;
import pro.zensatro.zensatro.models.content.quest.QuestQuestion;
import pro.zensatro.zensatro.models.content.reference.Record;
import pro.zensatro.zensatro.models.content.reference.Reference;
import pro.zensatro.zensatro.models.content.relations.FavoriteAttendee;
import pro.zensatro.zensatro.models.content.relations.FavoritePartner;
import pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker;
import pro.zensatro.zensatro.models.content.relations.FavoriteSpeech;
import pro.zensatro.zensatro.models.content.speech.Hall;
import pro.zensatro.zensatro.models.content.speech.Place;
import pro.zensatro.zensatro.models.content.speech.Reminder;
import pro.zensatro.zensatro.models.content.speech.Section;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.models.content.speech.SpeechAttachment;
import pro.zensatro.zensatro.models.content.speech.SpeechQuestion;
import pro.zensatro.zensatro.models.content.surveys.Answer;
import pro.zensatro.zensatro.models.content.surveys.Questionnaire;
import pro.zensatro.zensatro.models.content.surveys.Result;
import pro.zensatro.zensatro.models.content.surveys.Survey;
import pro.zensatro.zensatro.models.content.teams.Team;
import pro.zensatro.zensatro.models.content.users.AdditionalField;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.models.content.users.UserSession;
import pro.zensatro.zensatro.models.content.vendors.Invite;
import pro.zensatro.zensatro.models.responses.PurchaseDataResponse;
import pro.zensatro.zensatro.models.responses.QuestDataResponse;
import pro.zensatro.zensatro.models.responses.SalesResponse;
import pro.zensatro.zensatro.support.realm.RealmInt;

/**
 * The annotation carries no arguments, so the classes handled are exactly those that MODEL_CLASSES
 * and the dispatch chains below list. Adding a model class means adding it to the set, to the
 * schema map and to every chain; otherwise calls for it fall through to the throwing else.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the 43 model classes this mediator accepts, and getModelClasses hands out this same
     * instance on every call. It is written once in the static initializer and never reassigned,
     * so every caller sees one shared, read-only set.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet iterates in hash order rather than in the order of the add calls below, so
        // anything iterating getModelClasses must not assume the listed order. Adding the same
        // class twice would be a silent no-op that leaves the count unchanged.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // Several entries spell out the full package even though the same class is imported at the
        // top. Both forms resolve to the identical Class object, so lookups and equality tests
        // treat them the same.
        modelClasses.add(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class);
        // The add order here matches the branch order of every dispatch chain below, which lets
        // the lists be checked side by side when one changes, even though the set itself does not
        // keep that order.
        modelClasses.add(SalesResponse.class);
        modelClasses.add(Advert.class);
        modelClasses.add(Reminder.class);
        modelClasses.add(User.class);
        modelClasses.add(RealmInt.class);
        modelClasses.add(pro.zensatro.zensatro.models.content.surveys.Result.class);
        modelClasses.add(Event.class);
        modelClasses.add(Survey.class);
        modelClasses.add(pro.zensatro.zensatro.models.content.chat.Chat.class);
        modelClasses.add(Questionnaire.class);
        modelClasses.add(Invite.class);
        modelClasses.add(Banner.class);
        modelClasses.add(PurchaseDataResponse.class);
        modelClasses.add(QuestDataResponse.class);
        modelClasses.add(SpeechAttachment.class);
        modelClasses.add(pro.zensatro.zensatro.models.content.users.AdditionalField.class);
        modelClasses.add(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class);
        modelClasses.add(Speaker.class);
        modelClasses.add(ConsultationQuestion.class);
        modelClasses.add(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class);
        // This Map is the imported model class, and it shadows java.util.Map for the whole file.
        // That is why every standard map type in the method signatures and locals is written as
        // java.util.Map.
        modelClasses.add(Map.class);
        modelClasses.add(UserSession.class);
        modelClasses.add(Answer.class);
        modelClasses.add(Photo.class);
        modelClasses.add(SpeechQuestion.class);
        modelClasses.add(Sale.class);
        modelClasses.add(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class);
        modelClasses.add(Place.class);
        modelClasses.add(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class);
        modelClasses.add(Record.class);
        modelClasses.add(Purchase.class);
        modelClasses.add(Partner.class);
        modelClasses.add(Team.class);
        modelClasses.add(pro.zensatro.zensatro.models.content.speech.Hall.class);
        modelClasses.add(pro.zensatro.zensatro.models.content.chat.ChatMessage.class);
        modelClasses.add(pro.zensatro.zensatro.models.content.map.MapRecord.class);
        modelClasses.add(pro.zensatro.zensatro.models.content.speech.Section.class);
        modelClasses.add(pro.zensatro.zensatro.models.content.event.EventOptions.class);
        modelClasses.add(Attendee.class);
        modelClasses.add(Reference.class);
        modelClasses.add(Speech.class);
        // ConsultationsResponse is the 43rd and last class added. It is also the last branch of
        // every chain, so dispatching it costs the most comparisons.
        modelClasses.add(ConsultationsResponse.class);
        // The set is wrapped in an unmodifiable view, and the local modelClasses goes out of scope
        // after this block, so no path remains to mutate the set. A caller of getModelClasses that
        // calls add or remove gets UnsupportedOperationException instead of changing which classes
        // are handled.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh HashMap on every call rather than caching one, so each caller owns its map
     * and can add or remove entries without affecting other callers. Each OsObjectSchemaInfo value
     * comes from the matching proxy's static getter.
     */
    @Override
    public java.util.Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        java.util.Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        // The map ends with 43 entries, one per put, because every key is a distinct class. The
        // keys must match MODEL_CLASSES exactly; a class in the set but absent here would have no
        // expected schema in the result.
        infoMap.put(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class, FavoriteAttendeeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SalesResponse.class, SalesResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Advert.class, AdvertRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Reminder.class, ReminderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(User.class, UserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmInt.class, RealmIntRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pro.zensatro.zensatro.models.content.surveys.Result.class, ResultRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Event.class, EventRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Survey.class, SurveyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pro.zensatro.zensatro.models.content.chat.Chat.class, ChatRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Questionnaire.class, QuestionnaireRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Invite.class, InviteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Banner.class, BannerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PurchaseDataResponse.class, PurchaseDataResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(QuestDataResponse.class, QuestDataResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SpeechAttachment.class, SpeechAttachmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pro.zensatro.zensatro.models.content.users.AdditionalField.class, AdditionalFieldRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class, QuestQuestionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Speaker.class, SpeakerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ConsultationQuestion.class, ConsultationQuestionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class, FavoriteSpeechRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Map.class, MapRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserSession.class, UserSessionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Answer.class, AnswerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Photo.class, PhotoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SpeechQuestion.class, SpeechQuestionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Sale.class, SaleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class, FavoritePartnerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Place.class, PlaceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class, FavoriteSpeakerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Record.class, RecordRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Purchase.class, PurchaseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Partner.class, PartnerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Team.class, TeamRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pro.zensatro.zensatro.models.content.speech.Hall.class, HallRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pro.zensatro.zensatro.models.content.chat.ChatMessage.class, ChatMessageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pro.zensatro.zensatro.models.content.map.MapRecord.class, MapRecordRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pro.zensatro.zensatro.models.content.speech.Section.class, SectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(pro.zensatro.zensatro.models.content.event.EventOptions.class, EventOptionsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Attendee.class, AttendeeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Reference.class, ReferenceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Speech.class, SpeechRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ConsultationsResponse.class, ConsultationsResponseRealmProxy.getExpectedObjectSchemaInfo());
        // Returned as a plain mutable HashMap, with no unmodifiable wrapper, unlike MODEL_CLASSES.
        return infoMap;
    }

    /**
     * Selects the proxy for realmClass and returns the ColumnInfo its validateTable produces from
     * the shared realm. allowExtraColumns is passed on untouched, so its meaning is decided
     * entirely by each proxy. Nothing is cached here, so repeated calls repeat the proxy's work.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> realmClass, SharedRealm sharedRealm, boolean allowExtraColumns) {
        // checkClass from the base class runs before any comparison, so its argument checks apply
        // the same way to every class, including ones the chain would reject.
        checkClass(realmClass);

        // Class.equals is an identity test, so only the exact model class matches; a proxy class
        // such as SpeechRealmProxy.class, or any subclass of a model, falls through. Branch order
        // only decides how many tests run. For example, Speech.class matches on the 42nd
        // comparison and ConsultationsResponse.class on the 43rd, while an unknown class fails all
        // 43 before the throw.
        if (realmClass.equals(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class)) {
            // The ColumnInfo comes straight from the proxy and is returned as is. Anything the
            // proxy throws while validating propagates to the caller unchanged.
            return FavoriteAttendeeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(SalesResponse.class)) {
            return SalesResponseRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Advert.class)) {
            return AdvertRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Reminder.class)) {
            return ReminderRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(User.class)) {
            return UserRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(RealmInt.class)) {
            return RealmIntRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(pro.zensatro.zensatro.models.content.surveys.Result.class)) {
            return ResultRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Event.class)) {
            return EventRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Survey.class)) {
            return SurveyRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(pro.zensatro.zensatro.models.content.chat.Chat.class)) {
            return ChatRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Questionnaire.class)) {
            return QuestionnaireRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Invite.class)) {
            return InviteRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Banner.class)) {
            return BannerRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(PurchaseDataResponse.class)) {
            return PurchaseDataResponseRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(QuestDataResponse.class)) {
            return QuestDataResponseRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(SpeechAttachment.class)) {
            return SpeechAttachmentRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(pro.zensatro.zensatro.models.content.users.AdditionalField.class)) {
            return AdditionalFieldRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class)) {
            return QuestQuestionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Speaker.class)) {
            return SpeakerRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(ConsultationQuestion.class)) {
            return ConsultationQuestionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class)) {
            return FavoriteSpeechRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Map.class)) {
            // Map.class here is the model class; passing java.util.Map.class would match nothing
            // and end in the throw.
            return MapRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(UserSession.class)) {
            return UserSessionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Answer.class)) {
            return AnswerRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Photo.class)) {
            return PhotoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(SpeechQuestion.class)) {
            return SpeechQuestionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Sale.class)) {
            return SaleRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class)) {
            return FavoritePartnerRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Place.class)) {
            return PlaceRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class)) {
            return FavoriteSpeakerRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Record.class)) {
            return RecordRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Purchase.class)) {
            return PurchaseRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Partner.class)) {
            return PartnerRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Team.class)) {
            return TeamRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(pro.zensatro.zensatro.models.content.speech.Hall.class)) {
            return HallRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(pro.zensatro.zensatro.models.content.chat.ChatMessage.class)) {
            return ChatMessageRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(pro.zensatro.zensatro.models.content.map.MapRecord.class)) {
            return MapRecordRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(pro.zensatro.zensatro.models.content.speech.Section.class)) {
            return SectionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(pro.zensatro.zensatro.models.content.event.EventOptions.class)) {
            return EventOptionsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Attendee.class)) {
            return AttendeeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Reference.class)) {
            return ReferenceRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(Speech.class)) {
            return SpeechRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (realmClass.equals(ConsultationsResponse.class)) {
            return ConsultationsResponseRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // getMissingProxyClassException returns the exception rather than throwing it, and the
            // throw happens here. validateTable declares no checked exceptions, so that exception
            // must be unchecked and propagates straight to the caller.
            throw getMissingProxyClassException(realmClass);
        }
    }

    /**
     * Returns the field-name list that the matching proxy's static getFieldNames supplies. Whether
     * that list is shared or freshly built is decided by the proxy, not here.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Same guard and exact-match rule as validateTable; the classes and their order in this
        // chain must stay in step with MODEL_CLASSES.
        checkClass(clazz);

        if(clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class)) {
            return FavoriteAttendeeRealmProxy.getFieldNames();
        } else if(clazz.equals(SalesResponse.class)) {
            return SalesResponseRealmProxy.getFieldNames();
        } else if(clazz.equals(Advert.class)) {
            return AdvertRealmProxy.getFieldNames();
        } else if(clazz.equals(Reminder.class)) {
            return ReminderRealmProxy.getFieldNames();
        } else if(clazz.equals(User.class)) {
            return UserRealmProxy.getFieldNames();
        } else if(clazz.equals(RealmInt.class)) {
            return RealmIntRealmProxy.getFieldNames();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.surveys.Result.class)) {
            return ResultRealmProxy.getFieldNames();
        } else if(clazz.equals(Event.class)) {
            return EventRealmProxy.getFieldNames();
        } else if(clazz.equals(Survey.class)) {
            return SurveyRealmProxy.getFieldNames();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.chat.Chat.class)) {
            return ChatRealmProxy.getFieldNames();
        } else if(clazz.equals(Questionnaire.class)) {
            return QuestionnaireRealmProxy.getFieldNames();
        } else if(clazz.equals(Invite.class)) {
            return InviteRealmProxy.getFieldNames();
        } else if(clazz.equals(Banner.class)) {
            return BannerRealmProxy.getFieldNames();
        } else if(clazz.equals(PurchaseDataResponse.class)) {
            return PurchaseDataResponseRealmProxy.getFieldNames();
        } else if(clazz.equals(QuestDataResponse.class)) {
            return QuestDataResponseRealmProxy.getFieldNames();
        } else if(clazz.equals(SpeechAttachment.class)) {
            return SpeechAttachmentRealmProxy.getFieldNames();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.users.AdditionalField.class)) {
            return AdditionalFieldRealmProxy.getFieldNames();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class)) {
            return QuestQuestionRealmProxy.getFieldNames();
        } else if(clazz.equals(Speaker.class)) {
            return SpeakerRealmProxy.getFieldNames();
        } else if(clazz.equals(ConsultationQuestion.class)) {
            return ConsultationQuestionRealmProxy.getFieldNames();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class)) {
            return FavoriteSpeechRealmProxy.getFieldNames();
        } else if(clazz.equals(Map.class)) {
            return MapRealmProxy.getFieldNames();
        } else if(clazz.equals(UserSession.class)) {
            return UserSessionRealmProxy.getFieldNames();
        } else if(clazz.equals(Answer.class)) {
            return AnswerRealmProxy.getFieldNames();
        } else if(clazz.equals(Photo.class)) {
            return PhotoRealmProxy.getFieldNames();
        } else if(clazz.equals(SpeechQuestion.class)) {
            return SpeechQuestionRealmProxy.getFieldNames();
        } else if(clazz.equals(Sale.class)) {
            return SaleRealmProxy.getFieldNames();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class)) {
            return FavoritePartnerRealmProxy.getFieldNames();
        } else if(clazz.equals(Place.class)) {
            return PlaceRealmProxy.getFieldNames();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class)) {
            return FavoriteSpeakerRealmProxy.getFieldNames();
        } else if(clazz.equals(Record.class)) {
            return RecordRealmProxy.getFieldNames();
        } else if(clazz.equals(Purchase.class)) {
            return PurchaseRealmProxy.getFieldNames();
        } else if(clazz.equals(Partner.class)) {
            return PartnerRealmProxy.getFieldNames();
        } else if(clazz.equals(Team.class)) {
            return TeamRealmProxy.getFieldNames();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.speech.Hall.class)) {
            return HallRealmProxy.getFieldNames();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.chat.ChatMessage.class)) {
            return ChatMessageRealmProxy.getFieldNames();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.map.MapRecord.class)) {
            return MapRecordRealmProxy.getFieldNames();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.speech.Section.class)) {
            return SectionRealmProxy.getFieldNames();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.event.EventOptions.class)) {
            return EventOptionsRealmProxy.getFieldNames();
        } else if(clazz.equals(Attendee.class)) {
            return AttendeeRealmProxy.getFieldNames();
        } else if(clazz.equals(Reference.class)) {
            return ReferenceRealmProxy.getFieldNames();
        } else if(clazz.equals(Speech.class)) {
            return SpeechRealmProxy.getFieldNames();
        } else if(clazz.equals(ConsultationsResponse.class)) {
            return ConsultationsResponseRealmProxy.getFieldNames();
        } else {
            // Reached only when clazz is none of the 43 model classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to the table name its proxy reports. The mediator adds nothing of its
     * own, so the string is exactly what the proxy's static getTableName returns.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        // An unknown class never yields a null or default name here, because the chain always ends
        // in the throw.
        checkClass(clazz);

        if(clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class)) {
            return FavoriteAttendeeRealmProxy.getTableName();
        } else if(clazz.equals(SalesResponse.class)) {
            return SalesResponseRealmProxy.getTableName();
        } else if(clazz.equals(Advert.class)) {
            return AdvertRealmProxy.getTableName();
        } else if(clazz.equals(Reminder.class)) {
            return ReminderRealmProxy.getTableName();
        } else if(clazz.equals(User.class)) {
            return UserRealmProxy.getTableName();
        } else if(clazz.equals(RealmInt.class)) {
            return RealmIntRealmProxy.getTableName();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.surveys.Result.class)) {
            return ResultRealmProxy.getTableName();
        } else if(clazz.equals(Event.class)) {
            return EventRealmProxy.getTableName();
        } else if(clazz.equals(Survey.class)) {
            return SurveyRealmProxy.getTableName();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.chat.Chat.class)) {
            return ChatRealmProxy.getTableName();
        } else if(clazz.equals(Questionnaire.class)) {
            return QuestionnaireRealmProxy.getTableName();
        } else if(clazz.equals(Invite.class)) {
            return InviteRealmProxy.getTableName();
        } else if(clazz.equals(Banner.class)) {
            return BannerRealmProxy.getTableName();
        } else if(clazz.equals(PurchaseDataResponse.class)) {
            return PurchaseDataResponseRealmProxy.getTableName();
        } else if(clazz.equals(QuestDataResponse.class)) {
            return QuestDataResponseRealmProxy.getTableName();
        } else if(clazz.equals(SpeechAttachment.class)) {
            return SpeechAttachmentRealmProxy.getTableName();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.users.AdditionalField.class)) {
            return AdditionalFieldRealmProxy.getTableName();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class)) {
            return QuestQuestionRealmProxy.getTableName();
        } else if(clazz.equals(Speaker.class)) {
            return SpeakerRealmProxy.getTableName();
        } else if(clazz.equals(ConsultationQuestion.class)) {
            return ConsultationQuestionRealmProxy.getTableName();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class)) {
            return FavoriteSpeechRealmProxy.getTableName();
        } else if(clazz.equals(Map.class)) {
            return MapRealmProxy.getTableName();
        } else if(clazz.equals(UserSession.class)) {
            return UserSessionRealmProxy.getTableName();
        } else if(clazz.equals(Answer.class)) {
            return AnswerRealmProxy.getTableName();
        } else if(clazz.equals(Photo.class)) {
            return PhotoRealmProxy.getTableName();
        } else if(clazz.equals(SpeechQuestion.class)) {
            return SpeechQuestionRealmProxy.getTableName();
        } else if(clazz.equals(Sale.class)) {
            return SaleRealmProxy.getTableName();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class)) {
            return FavoritePartnerRealmProxy.getTableName();
        } else if(clazz.equals(Place.class)) {
            return PlaceRealmProxy.getTableName();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class)) {
            return FavoriteSpeakerRealmProxy.getTableName();
        } else if(clazz.equals(Record.class)) {
            return RecordRealmProxy.getTableName();
        } else if(clazz.equals(Purchase.class)) {
            return PurchaseRealmProxy.getTableName();
        } else if(clazz.equals(Partner.class)) {
            return PartnerRealmProxy.getTableName();
        } else if(clazz.equals(Team.class)) {
            return TeamRealmProxy.getTableName();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.speech.Hall.class)) {
            return HallRealmProxy.getTableName();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.chat.ChatMessage.class)) {
            return ChatMessageRealmProxy.getTableName();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.map.MapRecord.class)) {
            return MapRecordRealmProxy.getTableName();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.speech.Section.class)) {
            return SectionRealmProxy.getTableName();
        } else if(clazz.equals(pro.zensatro.zensatro.models.content.event.EventOptions.class)) {
            return EventOptionsRealmProxy.getTableName();
        } else if(clazz.equals(Attendee.class)) {
            return AttendeeRealmProxy.getTableName();
        } else if(clazz.equals(Reference.class)) {
            return ReferenceRealmProxy.getTableName();
        } else if(clazz.equals(Speech.class)) {
            return SpeechRealmProxy.getTableName();
        } else if(clazz.equals(ConsultationsResponse.class)) {
            return ConsultationsResponseRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates the proxy object for a row in two steps. First the realm, row, column info,
     * default-value flag and excluded field names are placed in the RealmObjectContext; then the
     * proxy is built with a no-argument constructor. This method passes those values nowhere else,
     * which is why the set and the clear must bracket the construction.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context is fetched before the try so the finally block can always reach it. If this
        // lookup itself failed, nothing would yet have been set that needs clearing.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast here. A value that is not a BaseRealm
            // throws ClassCastException inside the try, so the finally still runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set but inside the try, so even a rejected
            // class passes through the finally that clears it.
            checkClass(clazz);

            // Each branch constructs a new proxy with new and nothing is pooled, so every call
            // returns a distinct instance.
            if(clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // type, and it gives the result the generic type E without an unchecked cast. A
                // proxy that were not a subclass of its model would fail here with
                // ClassCastException.
                return clazz.cast(new FavoriteAttendeeRealmProxy());
            } else if(clazz.equals(SalesResponse.class)) {
                return clazz.cast(new SalesResponseRealmProxy());
            } else if(clazz.equals(Advert.class)) {
                return clazz.cast(new AdvertRealmProxy());
            } else if(clazz.equals(Reminder.class)) {
                return clazz.cast(new ReminderRealmProxy());
            } else if(clazz.equals(User.class)) {
                return clazz.cast(new UserRealmProxy());
            } else if(clazz.equals(RealmInt.class)) {
                return clazz.cast(new RealmIntRealmProxy());
            } else if(clazz.equals(pro.zensatro.zensatro.models.content.surveys.Result.class)) {
                return clazz.cast(new ResultRealmProxy());
            } else if(clazz.equals(Event.class)) {
                return clazz.cast(new EventRealmProxy());
            } else if(clazz.equals(Survey.class)) {
                return clazz.cast(new SurveyRealmProxy());
            } else if(clazz.equals(pro.zensatro.zensatro.models.content.chat.Chat.class)) {
                return clazz.cast(new ChatRealmProxy());
            } else if(clazz.equals(Questionnaire.class)) {
                return clazz.cast(new QuestionnaireRealmProxy());
            } else if(clazz.equals(Invite.class)) {
                return clazz.cast(new InviteRealmProxy());
            } else if(clazz.equals(Banner.class)) {
                return clazz.cast(new BannerRealmProxy());
            } else if(clazz.equals(PurchaseDataResponse.class)) {
                return clazz.cast(new PurchaseDataResponseRealmProxy());
            } else if(clazz.equals(QuestDataResponse.class)) {
                return clazz.cast(new QuestDataResponseRealmProxy());
            } else if(clazz.equals(SpeechAttachment.class)) {
                return clazz.cast(new SpeechAttachmentRealmProxy());
            } else if(clazz.equals(pro.zensatro.zensatro.models.content.users.AdditionalField.class)) {
                return clazz.cast(new AdditionalFieldRealmProxy());
            } else if(clazz.equals(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class)) {
                return clazz.cast(new QuestQuestionRealmProxy());
            } else if(clazz.equals(Speaker.class)) {
                return clazz.cast(new SpeakerRealmProxy());
            } else if(clazz.equals(ConsultationQuestion.class)) {
                return clazz.cast(new ConsultationQuestionRealmProxy());
            } else if(clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class)) {
                return clazz.cast(new FavoriteSpeechRealmProxy());
            } else if(clazz.equals(Map.class)) {
                return clazz.cast(new MapRealmProxy());
            } else if(clazz.equals(UserSession.class)) {
                return clazz.cast(new UserSessionRealmProxy());
            } else if(clazz.equals(Answer.class)) {
                return clazz.cast(new AnswerRealmProxy());
            } else if(clazz.equals(Photo.class)) {
                return clazz.cast(new PhotoRealmProxy());
            } else if(clazz.equals(SpeechQuestion.class)) {
                return clazz.cast(new SpeechQuestionRealmProxy());
            } else if(clazz.equals(Sale.class)) {
                return clazz.cast(new SaleRealmProxy());
            } else if(clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class)) {
                return clazz.cast(new FavoritePartnerRealmProxy());
            } else if(clazz.equals(Place.class)) {
                return clazz.cast(new PlaceRealmProxy());
            } else if(clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class)) {
                return clazz.cast(new FavoriteSpeakerRealmProxy());
            } else if(clazz.equals(Record.class)) {
                return clazz.cast(new RecordRealmProxy());
            } else if(clazz.equals(Purchase.class)) {
                return clazz.cast(new PurchaseRealmProxy());
            } else if(clazz.equals(Partner.class)) {
                return clazz.cast(new PartnerRealmProxy());
            } else if(clazz.equals(Team.class)) {
                return clazz.cast(new TeamRealmProxy());
            } else if(clazz.equals(pro.zensatro.zensatro.models.content.speech.Hall.class)) {
                return clazz.cast(new HallRealmProxy());
            } else if(clazz.equals(pro.zensatro.zensatro.models.content.chat.ChatMessage.class)) {
                return clazz.cast(new ChatMessageRealmProxy());
            } else if(clazz.equals(pro.zensatro.zensatro.models.content.map.MapRecord.class)) {
                return clazz.cast(new MapRecordRealmProxy());
            } else if(clazz.equals(pro.zensatro.zensatro.models.content.speech.Section.class)) {
                return clazz.cast(new SectionRealmProxy());
            } else if(clazz.equals(pro.zensatro.zensatro.models.content.event.EventOptions.class)) {
                return clazz.cast(new EventOptionsRealmProxy());
            } else if(clazz.equals(Attendee.class)) {
                return clazz.cast(new AttendeeRealmProxy());
            } else if(clazz.equals(Reference.class)) {
                return clazz.cast(new ReferenceRealmProxy());
            } else if(clazz.equals(Speech.class)) {
                return clazz.cast(new SpeechRealmProxy());
            } else if(clazz.equals(ConsultationsResponse.class)) {
                return clazz.cast(new ConsultationsResponseRealmProxy());
            } else {
                // The missing-class exception is thrown inside the try, so the finally below
                // clears the context before the exception propagates.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on normal return and on every exception, so values from this call never linger
            // in the context for the next object created through it.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so repeated calls give the same
     * instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, java.util.Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Unlike validateTable, there is no checkClass call; the class comes from obj itself. A
        // managed object is a RealmObjectProxy whose superclass is taken, so a managed Speech
        // proxy and a plain Speech both resolve to Speech.class and reach the same branch. A null
        // obj fails before this test: instanceof is false for null, so obj.getClass() throws
        // NullPointerException.
        if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class)) {
            // The detour through Object turns the generic E into the concrete model type that the
            // proxy method takes. It cannot fail here, because obj's runtime class is clazz itself
            // or a subclass whose superclass is clazz.
            return clazz.cast(FavoriteAttendeeRealmProxy.copyOrUpdate(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteAttendee) (Object) obj, update, cache));
        } else if (clazz.equals(SalesResponse.class)) {
            return clazz.cast(SalesResponseRealmProxy.copyOrUpdate(realm, (SalesResponse) (Object) obj, update, cache));
        } else if (clazz.equals(Advert.class)) {
            return clazz.cast(AdvertRealmProxy.copyOrUpdate(realm, (Advert) (Object) obj, update, cache));
        } else if (clazz.equals(Reminder.class)) {
            return clazz.cast(ReminderRealmProxy.copyOrUpdate(realm, (Reminder) (Object) obj, update, cache));
        } else if (clazz.equals(User.class)) {
            return clazz.cast(UserRealmProxy.copyOrUpdate(realm, (User) (Object) obj, update, cache));
        } else if (clazz.equals(RealmInt.class)) {
            return clazz.cast(RealmIntRealmProxy.copyOrUpdate(realm, (RealmInt) (Object) obj, update, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.surveys.Result.class)) {
            return clazz.cast(ResultRealmProxy.copyOrUpdate(realm, (pro.zensatro.zensatro.models.content.surveys.Result) (Object) obj, update, cache));
        } else if (clazz.equals(Event.class)) {
            return clazz.cast(EventRealmProxy.copyOrUpdate(realm, (Event) (Object) obj, update, cache));
        } else if (clazz.equals(Survey.class)) {
            return clazz.cast(SurveyRealmProxy.copyOrUpdate(realm, (Survey) (Object) obj, update, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.Chat.class)) {
            return clazz.cast(ChatRealmProxy.copyOrUpdate(realm, (pro.zensatro.zensatro.models.content.chat.Chat) (Object) obj, update, cache));
        } else if (clazz.equals(Questionnaire.class)) {
            return clazz.cast(QuestionnaireRealmProxy.copyOrUpdate(realm, (Questionnaire) (Object) obj, update, cache));
        } else if (clazz.equals(Invite.class)) {
            return clazz.cast(InviteRealmProxy.copyOrUpdate(realm, (Invite) (Object) obj, update, cache));
        } else if (clazz.equals(Banner.class)) {
            return clazz.cast(BannerRealmProxy.copyOrUpdate(realm, (Banner) (Object) obj, update, cache));
        } else if (clazz.equals(PurchaseDataResponse.class)) {
            return clazz.cast(PurchaseDataResponseRealmProxy.copyOrUpdate(realm, (PurchaseDataResponse) (Object) obj, update, cache));
        } else if (clazz.equals(QuestDataResponse.class)) {
            return clazz.cast(QuestDataResponseRealmProxy.copyOrUpdate(realm, (QuestDataResponse) (Object) obj, update, cache));
        } else if (clazz.equals(SpeechAttachment.class)) {
            return clazz.cast(SpeechAttachmentRealmProxy.copyOrUpdate(realm, (SpeechAttachment) (Object) obj, update, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.users.AdditionalField.class)) {
            return clazz.cast(AdditionalFieldRealmProxy.copyOrUpdate(realm, (pro.zensatro.zensatro.models.content.users.AdditionalField) (Object) obj, update, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class)) {
            return clazz.cast(QuestQuestionRealmProxy.copyOrUpdate(realm, (pro.zensatro.zensatro.models.content.quest.QuestQuestion) (Object) obj, update, cache));
        } else if (clazz.equals(Speaker.class)) {
            return clazz.cast(SpeakerRealmProxy.copyOrUpdate(realm, (Speaker) (Object) obj, update, cache));
        } else if (clazz.equals(ConsultationQuestion.class)) {
            return clazz.cast(ConsultationQuestionRealmProxy.copyOrUpdate(realm, (ConsultationQuestion) (Object) obj, update, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class)) {
            return clazz.cast(FavoriteSpeechRealmProxy.copyOrUpdate(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteSpeech) (Object) obj, update, cache));
        } else if (clazz.equals(Map.class)) {
            return clazz.cast(MapRealmProxy.copyOrUpdate(realm, (Map) (Object) obj, update, cache));
        } else if (clazz.equals(UserSession.class)) {
            return clazz.cast(UserSessionRealmProxy.copyOrUpdate(realm, (UserSession) (Object) obj, update, cache));
        } else if (clazz.equals(Answer.class)) {
            return clazz.cast(AnswerRealmProxy.copyOrUpdate(realm, (Answer) (Object) obj, update, cache));
        } else if (clazz.equals(Photo.class)) {
            return clazz.cast(PhotoRealmProxy.copyOrUpdate(realm, (Photo) (Object) obj, update, cache));
        } else if (clazz.equals(SpeechQuestion.class)) {
            return clazz.cast(SpeechQuestionRealmProxy.copyOrUpdate(realm, (SpeechQuestion) (Object) obj, update, cache));
        } else if (clazz.equals(Sale.class)) {
            return clazz.cast(SaleRealmProxy.copyOrUpdate(realm, (Sale) (Object) obj, update, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class)) {
            return clazz.cast(FavoritePartnerRealmProxy.copyOrUpdate(realm, (pro.zensatro.zensatro.models.content.relations.FavoritePartner) (Object) obj, update, cache));
        } else if (clazz.equals(Place.class)) {
            return clazz.cast(PlaceRealmProxy.copyOrUpdate(realm, (Place) (Object) obj, update, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class)) {
            return clazz.cast(FavoriteSpeakerRealmProxy.copyOrUpdate(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker) (Object) obj, update, cache));
        } else if (clazz.equals(Record.class)) {
            return clazz.cast(RecordRealmProxy.copyOrUpdate(realm, (Record) (Object) obj, update, cache));
        } else if (clazz.equals(Purchase.class)) {
            return clazz.cast(PurchaseRealmProxy.copyOrUpdate(realm, (Purchase) (Object) obj, update, cache));
        } else if (clazz.equals(Partner.class)) {
            return clazz.cast(PartnerRealmProxy.copyOrUpdate(realm, (Partner) (Object) obj, update, cache));
        } else if (clazz.equals(Team.class)) {
            return clazz.cast(TeamRealmProxy.copyOrUpdate(realm, (Team) (Object) obj, update, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Hall.class)) {
            return clazz.cast(HallRealmProxy.copyOrUpdate(realm, (pro.zensatro.zensatro.models.content.speech.Hall) (Object) obj, update, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.ChatMessage.class)) {
            return clazz.cast(ChatMessageRealmProxy.copyOrUpdate(realm, (pro.zensatro.zensatro.models.content.chat.ChatMessage) (Object) obj, update, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.map.MapRecord.class)) {
            return clazz.cast(MapRecordRealmProxy.copyOrUpdate(realm, (pro.zensatro.zensatro.models.content.map.MapRecord) (Object) obj, update, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Section.class)) {
            return clazz.cast(SectionRealmProxy.copyOrUpdate(realm, (pro.zensatro.zensatro.models.content.speech.Section) (Object) obj, update, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.event.EventOptions.class)) {
            return clazz.cast(EventOptionsRealmProxy.copyOrUpdate(realm, (pro.zensatro.zensatro.models.content.event.EventOptions) (Object) obj, update, cache));
        } else if (clazz.equals(Attendee.class)) {
            return clazz.cast(AttendeeRealmProxy.copyOrUpdate(realm, (Attendee) (Object) obj, update, cache));
        } else if (clazz.equals(Reference.class)) {
            return clazz.cast(ReferenceRealmProxy.copyOrUpdate(realm, (Reference) (Object) obj, update, cache));
        } else if (clazz.equals(Speech.class)) {
            return clazz.cast(SpeechRealmProxy.copyOrUpdate(realm, (Speech) (Object) obj, update, cache));
        } else if (clazz.equals(ConsultationsResponse.class)) {
            return clazz.cast(ConsultationsResponseRealmProxy.copyOrUpdate(realm, (ConsultationsResponse) (Object) obj, update, cache));
        } else {
            // An object whose class, or whose proxy's superclass, is outside the 43 ends here.
            // That includes a plain subclass of a model class, since its runtime class is the
            // subclass and it is not a RealmObjectProxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a single object and returns nothing. The caller-supplied cache of RealmModel to Long
     * is handed straight to the proxy, so whatever the proxy records there stays visible to the
     * caller after the call.
     */
    @Override
    public void insert(Realm realm, RealmModel object, java.util.Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Class resolution matches copyOrUpdate: a managed proxy routes by its superclass and an
        // unmanaged object by its own class. The object is then cast to that model type, which
        // cannot fail for the same reason.
        if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class)) {
            FavoriteAttendeeRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteAttendee) (Object) object, cache);
        } else if (clazz.equals(SalesResponse.class)) {
            SalesResponseRealmProxy.insert(realm, (SalesResponse) (Object) object, cache);
        } else if (clazz.equals(Advert.class)) {
            AdvertRealmProxy.insert(realm, (Advert) (Object) object, cache);
        } else if (clazz.equals(Reminder.class)) {
            ReminderRealmProxy.insert(realm, (Reminder) (Object) object, cache);
        } else if (clazz.equals(User.class)) {
            UserRealmProxy.insert(realm, (User) (Object) object, cache);
        } else if (clazz.equals(RealmInt.class)) {
            RealmIntRealmProxy.insert(realm, (RealmInt) (Object) object, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.surveys.Result.class)) {
            ResultRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.surveys.Result) (Object) object, cache);
        } else if (clazz.equals(Event.class)) {
            EventRealmProxy.insert(realm, (Event) (Object) object, cache);
        } else if (clazz.equals(Survey.class)) {
            SurveyRealmProxy.insert(realm, (Survey) (Object) object, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.Chat.class)) {
            ChatRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.chat.Chat) (Object) object, cache);
        } else if (clazz.equals(Questionnaire.class)) {
            QuestionnaireRealmProxy.insert(realm, (Questionnaire) (Object) object, cache);
        } else if (clazz.equals(Invite.class)) {
            InviteRealmProxy.insert(realm, (Invite) (Object) object, cache);
        } else if (clazz.equals(Banner.class)) {
            BannerRealmProxy.insert(realm, (Banner) (Object) object, cache);
        } else if (clazz.equals(PurchaseDataResponse.class)) {
            PurchaseDataResponseRealmProxy.insert(realm, (PurchaseDataResponse) (Object) object, cache);
        } else if (clazz.equals(QuestDataResponse.class)) {
            QuestDataResponseRealmProxy.insert(realm, (QuestDataResponse) (Object) object, cache);
        } else if (clazz.equals(SpeechAttachment.class)) {
            SpeechAttachmentRealmProxy.insert(realm, (SpeechAttachment) (Object) object, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.users.AdditionalField.class)) {
            AdditionalFieldRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.users.AdditionalField) (Object) object, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class)) {
            QuestQuestionRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.quest.QuestQuestion) (Object) object, cache);
        } else if (clazz.equals(Speaker.class)) {
            SpeakerRealmProxy.insert(realm, (Speaker) (Object) object, cache);
        } else if (clazz.equals(ConsultationQuestion.class)) {
            ConsultationQuestionRealmProxy.insert(realm, (ConsultationQuestion) (Object) object, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class)) {
            FavoriteSpeechRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteSpeech) (Object) object, cache);
        } else if (clazz.equals(Map.class)) {
            MapRealmProxy.insert(realm, (Map) (Object) object, cache);
        } else if (clazz.equals(UserSession.class)) {
            UserSessionRealmProxy.insert(realm, (UserSession) (Object) object, cache);
        } else if (clazz.equals(Answer.class)) {
            AnswerRealmProxy.insert(realm, (Answer) (Object) object, cache);
        } else if (clazz.equals(Photo.class)) {
            PhotoRealmProxy.insert(realm, (Photo) (Object) object, cache);
        } else if (clazz.equals(SpeechQuestion.class)) {
            SpeechQuestionRealmProxy.insert(realm, (SpeechQuestion) (Object) object, cache);
        } else if (clazz.equals(Sale.class)) {
            SaleRealmProxy.insert(realm, (Sale) (Object) object, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class)) {
            FavoritePartnerRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.relations.FavoritePartner) (Object) object, cache);
        } else if (clazz.equals(Place.class)) {
            PlaceRealmProxy.insert(realm, (Place) (Object) object, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class)) {
            FavoriteSpeakerRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker) (Object) object, cache);
        } else if (clazz.equals(Record.class)) {
            RecordRealmProxy.insert(realm, (Record) (Object) object, cache);
        } else if (clazz.equals(Purchase.class)) {
            PurchaseRealmProxy.insert(realm, (Purchase) (Object) object, cache);
        } else if (clazz.equals(Partner.class)) {
            PartnerRealmProxy.insert(realm, (Partner) (Object) object, cache);
        } else if (clazz.equals(Team.class)) {
            TeamRealmProxy.insert(realm, (Team) (Object) object, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Hall.class)) {
            HallRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.speech.Hall) (Object) object, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.ChatMessage.class)) {
            ChatMessageRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.chat.ChatMessage) (Object) object, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.map.MapRecord.class)) {
            MapRecordRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.map.MapRecord) (Object) object, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Section.class)) {
            SectionRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.speech.Section) (Object) object, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.event.EventOptions.class)) {
            EventOptionsRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.event.EventOptions) (Object) object, cache);
        } else if (clazz.equals(Attendee.class)) {
            AttendeeRealmProxy.insert(realm, (Attendee) (Object) object, cache);
        } else if (clazz.equals(Reference.class)) {
            ReferenceRealmProxy.insert(realm, (Reference) (Object) object, cache);
        } else if (clazz.equals(Speech.class)) {
            SpeechRealmProxy.insert(realm, (Speech) (Object) object, cache);
        } else if (clazz.equals(ConsultationsResponse.class)) {
            ConsultationsResponseRealmProxy.insert(realm, (ConsultationsResponse) (Object) object, cache);
        } else {
            // This method has no checkClass guard, so this throw is the only rejection of an
            // unknown class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert that assumes every element shares the first element's class. The first element
     * picks the proxy and is inserted through the proxy's single-object method. The same iterator,
     * already past that element, then goes to the proxy's iterator method for the rest. One cache
     * is created here and shared by both calls.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A null collection throws NullPointerException here, before any work is done.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // Starts null and is assigned only when an element exists; on an empty collection it is
        // never read.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = null;
        // The initial capacity equals the element count, one slot per top-level object; entries
        // the proxies add may grow it. The single-element call and the iterator call receive this
        // same map, so anything recorded while inserting the first element is present when the
        // rest are processed.
        java.util.Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no proxy is called and no exception is thrown,
        // even though no class was resolved.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // For performance, check the first item to decide which method to use. Collections should only contain
            // objects of one type for now.
            if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class)) {
                // Only the first element goes through the single-object method. A null first
                // element would already have thrown NullPointerException at getClass just above.
                FavoriteAttendeeRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteAttendee) (Object) object, cache);
            } else if (clazz.equals(SalesResponse.class)) {
                SalesResponseRealmProxy.insert(realm, (SalesResponse) (Object) object, cache);
            } else if (clazz.equals(Advert.class)) {
                AdvertRealmProxy.insert(realm, (Advert) (Object) object, cache);
            } else if (clazz.equals(Reminder.class)) {
                ReminderRealmProxy.insert(realm, (Reminder) (Object) object, cache);
            } else if (clazz.equals(User.class)) {
                UserRealmProxy.insert(realm, (User) (Object) object, cache);
            } else if (clazz.equals(RealmInt.class)) {
                RealmIntRealmProxy.insert(realm, (RealmInt) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.surveys.Result.class)) {
                ResultRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.surveys.Result) (Object) object, cache);
            } else if (clazz.equals(Event.class)) {
                EventRealmProxy.insert(realm, (Event) (Object) object, cache);
            } else if (clazz.equals(Survey.class)) {
                SurveyRealmProxy.insert(realm, (Survey) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.Chat.class)) {
                ChatRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.chat.Chat) (Object) object, cache);
            } else if (clazz.equals(Questionnaire.class)) {
                QuestionnaireRealmProxy.insert(realm, (Questionnaire) (Object) object, cache);
            } else if (clazz.equals(Invite.class)) {
                InviteRealmProxy.insert(realm, (Invite) (Object) object, cache);
            } else if (clazz.equals(Banner.class)) {
                BannerRealmProxy.insert(realm, (Banner) (Object) object, cache);
            } else if (clazz.equals(PurchaseDataResponse.class)) {
                PurchaseDataResponseRealmProxy.insert(realm, (PurchaseDataResponse) (Object) object, cache);
            } else if (clazz.equals(QuestDataResponse.class)) {
                QuestDataResponseRealmProxy.insert(realm, (QuestDataResponse) (Object) object, cache);
            } else if (clazz.equals(SpeechAttachment.class)) {
                SpeechAttachmentRealmProxy.insert(realm, (SpeechAttachment) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.users.AdditionalField.class)) {
                AdditionalFieldRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.users.AdditionalField) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class)) {
                QuestQuestionRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.quest.QuestQuestion) (Object) object, cache);
            } else if (clazz.equals(Speaker.class)) {
                SpeakerRealmProxy.insert(realm, (Speaker) (Object) object, cache);
            } else if (clazz.equals(ConsultationQuestion.class)) {
                ConsultationQuestionRealmProxy.insert(realm, (ConsultationQuestion) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class)) {
                FavoriteSpeechRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteSpeech) (Object) object, cache);
            } else if (clazz.equals(Map.class)) {
                MapRealmProxy.insert(realm, (Map) (Object) object, cache);
            } else if (clazz.equals(UserSession.class)) {
                UserSessionRealmProxy.insert(realm, (UserSession) (Object) object, cache);
            } else if (clazz.equals(Answer.class)) {
                AnswerRealmProxy.insert(realm, (Answer) (Object) object, cache);
            } else if (clazz.equals(Photo.class)) {
                PhotoRealmProxy.insert(realm, (Photo) (Object) object, cache);
            } else if (clazz.equals(SpeechQuestion.class)) {
                SpeechQuestionRealmProxy.insert(realm, (SpeechQuestion) (Object) object, cache);
            } else if (clazz.equals(Sale.class)) {
                SaleRealmProxy.insert(realm, (Sale) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class)) {
                FavoritePartnerRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.relations.FavoritePartner) (Object) object, cache);
            } else if (clazz.equals(Place.class)) {
                PlaceRealmProxy.insert(realm, (Place) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class)) {
                FavoriteSpeakerRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker) (Object) object, cache);
            } else if (clazz.equals(Record.class)) {
                RecordRealmProxy.insert(realm, (Record) (Object) object, cache);
            } else if (clazz.equals(Purchase.class)) {
                PurchaseRealmProxy.insert(realm, (Purchase) (Object) object, cache);
            } else if (clazz.equals(Partner.class)) {
                PartnerRealmProxy.insert(realm, (Partner) (Object) object, cache);
            } else if (clazz.equals(Team.class)) {
                TeamRealmProxy.insert(realm, (Team) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Hall.class)) {
                HallRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.speech.Hall) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.ChatMessage.class)) {
                ChatMessageRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.chat.ChatMessage) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.map.MapRecord.class)) {
                MapRecordRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.map.MapRecord) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Section.class)) {
                SectionRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.speech.Section) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.event.EventOptions.class)) {
                EventOptionsRealmProxy.insert(realm, (pro.zensatro.zensatro.models.content.event.EventOptions) (Object) object, cache);
            } else if (clazz.equals(Attendee.class)) {
                AttendeeRealmProxy.insert(realm, (Attendee) (Object) object, cache);
            } else if (clazz.equals(Reference.class)) {
                ReferenceRealmProxy.insert(realm, (Reference) (Object) object, cache);
            } else if (clazz.equals(Speech.class)) {
                SpeechRealmProxy.insert(realm, (Speech) (Object) object, cache);
            } else if (clazz.equals(ConsultationsResponse.class)) {
                ConsultationsResponseRealmProxy.insert(realm, (ConsultationsResponse) (Object) object, cache);
            } else {
                // Thrown when the first element's class is unknown, before the iterator is passed
                // on, so later elements are never looked at.
                throw getMissingProxyClassException(clazz);
            }

            // Skipped for a one-element collection. For example, with three Speech objects the
            // first goes to SpeechRealmProxy.insert(realm, speech, cache) above and the remaining
            // two to SpeechRealmProxy.insert(realm, iterator, cache) below. The first is not
            // handed over twice because next() has already consumed it.
            if (iterator.hasNext()) {
                if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class)) {
                    // The branch is chosen from the first element only, so later elements go to
                    // this proxy whatever their own class. In a mixed list such as a Speech
                    // followed by a Hall, the Hall is passed to SpeechRealmProxy's iterator
                    // method, and this method never inspects it.
                    FavoriteAttendeeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SalesResponse.class)) {
                    SalesResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Advert.class)) {
                    AdvertRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Reminder.class)) {
                    ReminderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    UserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmInt.class)) {
                    RealmIntRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.surveys.Result.class)) {
                    ResultRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Event.class)) {
                    EventRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Survey.class)) {
                    SurveyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.Chat.class)) {
                    ChatRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Questionnaire.class)) {
                    QuestionnaireRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Invite.class)) {
                    InviteRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Banner.class)) {
                    BannerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PurchaseDataResponse.class)) {
                    PurchaseDataResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(QuestDataResponse.class)) {
                    QuestDataResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SpeechAttachment.class)) {
                    SpeechAttachmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.users.AdditionalField.class)) {
                    AdditionalFieldRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class)) {
                    QuestQuestionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Speaker.class)) {
                    SpeakerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ConsultationQuestion.class)) {
                    ConsultationQuestionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class)) {
                    FavoriteSpeechRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Map.class)) {
                    MapRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserSession.class)) {
                    UserSessionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Answer.class)) {
                    AnswerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Photo.class)) {
                    PhotoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SpeechQuestion.class)) {
                    SpeechQuestionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Sale.class)) {
                    SaleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class)) {
                    FavoritePartnerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Place.class)) {
                    PlaceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class)) {
                    FavoriteSpeakerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Record.class)) {
                    RecordRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Purchase.class)) {
                    PurchaseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Partner.class)) {
                    PartnerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Team.class)) {
                    TeamRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Hall.class)) {
                    HallRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.ChatMessage.class)) {
                    ChatMessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.map.MapRecord.class)) {
                    MapRecordRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Section.class)) {
                    SectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.event.EventOptions.class)) {
                    EventOptionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Attendee.class)) {
                    AttendeeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Reference.class)) {
                    ReferenceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Speech.class)) {
                    SpeechRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ConsultationsResponse.class)) {
                    ConsultationsResponseRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but it calls each proxy's insertOrUpdate, so the
     * choice between adding and updating rows is made in the proxy. The cache is again the
     * caller's map, passed through unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, java.util.Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // This chain must list exactly the classes of insert and copyOrUpdate. A class added to
        // one chain but not to this one would make insertOrUpdate throw for it while insert
        // succeeds.
        if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class)) {
            FavoriteAttendeeRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteAttendee) (Object) obj, cache);
        } else if (clazz.equals(SalesResponse.class)) {
            SalesResponseRealmProxy.insertOrUpdate(realm, (SalesResponse) (Object) obj, cache);
        } else if (clazz.equals(Advert.class)) {
            AdvertRealmProxy.insertOrUpdate(realm, (Advert) (Object) obj, cache);
        } else if (clazz.equals(Reminder.class)) {
            ReminderRealmProxy.insertOrUpdate(realm, (Reminder) (Object) obj, cache);
        } else if (clazz.equals(User.class)) {
            UserRealmProxy.insertOrUpdate(realm, (User) (Object) obj, cache);
        } else if (clazz.equals(RealmInt.class)) {
            RealmIntRealmProxy.insertOrUpdate(realm, (RealmInt) (Object) obj, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.surveys.Result.class)) {
            ResultRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.surveys.Result) (Object) obj, cache);
        } else if (clazz.equals(Event.class)) {
            EventRealmProxy.insertOrUpdate(realm, (Event) (Object) obj, cache);
        } else if (clazz.equals(Survey.class)) {
            SurveyRealmProxy.insertOrUpdate(realm, (Survey) (Object) obj, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.Chat.class)) {
            ChatRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.chat.Chat) (Object) obj, cache);
        } else if (clazz.equals(Questionnaire.class)) {
            QuestionnaireRealmProxy.insertOrUpdate(realm, (Questionnaire) (Object) obj, cache);
        } else if (clazz.equals(Invite.class)) {
            InviteRealmProxy.insertOrUpdate(realm, (Invite) (Object) obj, cache);
        } else if (clazz.equals(Banner.class)) {
            BannerRealmProxy.insertOrUpdate(realm, (Banner) (Object) obj, cache);
        } else if (clazz.equals(PurchaseDataResponse.class)) {
            PurchaseDataResponseRealmProxy.insertOrUpdate(realm, (PurchaseDataResponse) (Object) obj, cache);
        } else if (clazz.equals(QuestDataResponse.class)) {
            QuestDataResponseRealmProxy.insertOrUpdate(realm, (QuestDataResponse) (Object) obj, cache);
        } else if (clazz.equals(SpeechAttachment.class)) {
            SpeechAttachmentRealmProxy.insertOrUpdate(realm, (SpeechAttachment) (Object) obj, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.users.AdditionalField.class)) {
            AdditionalFieldRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.users.AdditionalField) (Object) obj, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class)) {
            QuestQuestionRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.quest.QuestQuestion) (Object) obj, cache);
        } else if (clazz.equals(Speaker.class)) {
            SpeakerRealmProxy.insertOrUpdate(realm, (Speaker) (Object) obj, cache);
        } else if (clazz.equals(ConsultationQuestion.class)) {
            ConsultationQuestionRealmProxy.insertOrUpdate(realm, (ConsultationQuestion) (Object) obj, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class)) {
            FavoriteSpeechRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteSpeech) (Object) obj, cache);
        } else if (clazz.equals(Map.class)) {
            MapRealmProxy.insertOrUpdate(realm, (Map) (Object) obj, cache);
        } else if (clazz.equals(UserSession.class)) {
            UserSessionRealmProxy.insertOrUpdate(realm, (UserSession) (Object) obj, cache);
        } else if (clazz.equals(Answer.class)) {
            AnswerRealmProxy.insertOrUpdate(realm, (Answer) (Object) obj, cache);
        } else if (clazz.equals(Photo.class)) {
            PhotoRealmProxy.insertOrUpdate(realm, (Photo) (Object) obj, cache);
        } else if (clazz.equals(SpeechQuestion.class)) {
            SpeechQuestionRealmProxy.insertOrUpdate(realm, (SpeechQuestion) (Object) obj, cache);
        } else if (clazz.equals(Sale.class)) {
            SaleRealmProxy.insertOrUpdate(realm, (Sale) (Object) obj, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class)) {
            FavoritePartnerRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.relations.FavoritePartner) (Object) obj, cache);
        } else if (clazz.equals(Place.class)) {
            PlaceRealmProxy.insertOrUpdate(realm, (Place) (Object) obj, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class)) {
            FavoriteSpeakerRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker) (Object) obj, cache);
        } else if (clazz.equals(Record.class)) {
            RecordRealmProxy.insertOrUpdate(realm, (Record) (Object) obj, cache);
        } else if (clazz.equals(Purchase.class)) {
            PurchaseRealmProxy.insertOrUpdate(realm, (Purchase) (Object) obj, cache);
        } else if (clazz.equals(Partner.class)) {
            PartnerRealmProxy.insertOrUpdate(realm, (Partner) (Object) obj, cache);
        } else if (clazz.equals(Team.class)) {
            TeamRealmProxy.insertOrUpdate(realm, (Team) (Object) obj, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Hall.class)) {
            HallRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.speech.Hall) (Object) obj, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.ChatMessage.class)) {
            ChatMessageRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.chat.ChatMessage) (Object) obj, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.map.MapRecord.class)) {
            MapRecordRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.map.MapRecord) (Object) obj, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Section.class)) {
            SectionRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.speech.Section) (Object) obj, cache);
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.event.EventOptions.class)) {
            EventOptionsRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.event.EventOptions) (Object) obj, cache);
        } else if (clazz.equals(Attendee.class)) {
            AttendeeRealmProxy.insertOrUpdate(realm, (Attendee) (Object) obj, cache);
        } else if (clazz.equals(Reference.class)) {
            ReferenceRealmProxy.insertOrUpdate(realm, (Reference) (Object) obj, cache);
        } else if (clazz.equals(Speech.class)) {
            SpeechRealmProxy.insertOrUpdate(realm, (Speech) (Object) obj, cache);
        } else if (clazz.equals(ConsultationsResponse.class)) {
            ConsultationsResponseRealmProxy.insertOrUpdate(realm, (ConsultationsResponse) (Object) obj, cache);
        } else {
            // As in insert, no checkClass precedes the chain, so unknown classes are rejected only
            // here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk form of insertOrUpdate with the same shape as the bulk insert. The first element
     * decides the proxy and is handled alone, and then the advanced iterator goes to that proxy
     * with the shared cache. The two bulk methods differ only in which proxy methods they call.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = null;
        // A fresh cache is made per call, so separate insertOrUpdate calls never see each other's
        // entries. Within one call, it spans the first element and the iterator pass.
        java.util.Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // With no elements, nothing is read, no proxy runs and the method simply returns.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // For performance, check the first item to decide which method to use. Collections should only contain
            // objects of one type for now.
            if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class)) {
                // The first element goes through the single-object insertOrUpdate, with the same
                // cache that the iterator pass will use.
                FavoriteAttendeeRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteAttendee) (Object) object, cache);
            } else if (clazz.equals(SalesResponse.class)) {
                SalesResponseRealmProxy.insertOrUpdate(realm, (SalesResponse) (Object) object, cache);
            } else if (clazz.equals(Advert.class)) {
                AdvertRealmProxy.insertOrUpdate(realm, (Advert) (Object) object, cache);
            } else if (clazz.equals(Reminder.class)) {
                ReminderRealmProxy.insertOrUpdate(realm, (Reminder) (Object) object, cache);
            } else if (clazz.equals(User.class)) {
                UserRealmProxy.insertOrUpdate(realm, (User) (Object) object, cache);
            } else if (clazz.equals(RealmInt.class)) {
                RealmIntRealmProxy.insertOrUpdate(realm, (RealmInt) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.surveys.Result.class)) {
                ResultRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.surveys.Result) (Object) object, cache);
            } else if (clazz.equals(Event.class)) {
                EventRealmProxy.insertOrUpdate(realm, (Event) (Object) object, cache);
            } else if (clazz.equals(Survey.class)) {
                SurveyRealmProxy.insertOrUpdate(realm, (Survey) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.Chat.class)) {
                ChatRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.chat.Chat) (Object) object, cache);
            } else if (clazz.equals(Questionnaire.class)) {
                QuestionnaireRealmProxy.insertOrUpdate(realm, (Questionnaire) (Object) object, cache);
            } else if (clazz.equals(Invite.class)) {
                InviteRealmProxy.insertOrUpdate(realm, (Invite) (Object) object, cache);
            } else if (clazz.equals(Banner.class)) {
                BannerRealmProxy.insertOrUpdate(realm, (Banner) (Object) object, cache);
            } else if (clazz.equals(PurchaseDataResponse.class)) {
                PurchaseDataResponseRealmProxy.insertOrUpdate(realm, (PurchaseDataResponse) (Object) object, cache);
            } else if (clazz.equals(QuestDataResponse.class)) {
                QuestDataResponseRealmProxy.insertOrUpdate(realm, (QuestDataResponse) (Object) object, cache);
            } else if (clazz.equals(SpeechAttachment.class)) {
                SpeechAttachmentRealmProxy.insertOrUpdate(realm, (SpeechAttachment) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.users.AdditionalField.class)) {
                AdditionalFieldRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.users.AdditionalField) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class)) {
                QuestQuestionRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.quest.QuestQuestion) (Object) object, cache);
            } else if (clazz.equals(Speaker.class)) {
                SpeakerRealmProxy.insertOrUpdate(realm, (Speaker) (Object) object, cache);
            } else if (clazz.equals(ConsultationQuestion.class)) {
                ConsultationQuestionRealmProxy.insertOrUpdate(realm, (ConsultationQuestion) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class)) {
                FavoriteSpeechRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteSpeech) (Object) object, cache);
            } else if (clazz.equals(Map.class)) {
                MapRealmProxy.insertOrUpdate(realm, (Map) (Object) object, cache);
            } else if (clazz.equals(UserSession.class)) {
                UserSessionRealmProxy.insertOrUpdate(realm, (UserSession) (Object) object, cache);
            } else if (clazz.equals(Answer.class)) {
                AnswerRealmProxy.insertOrUpdate(realm, (Answer) (Object) object, cache);
            } else if (clazz.equals(Photo.class)) {
                PhotoRealmProxy.insertOrUpdate(realm, (Photo) (Object) object, cache);
            } else if (clazz.equals(SpeechQuestion.class)) {
                SpeechQuestionRealmProxy.insertOrUpdate(realm, (SpeechQuestion) (Object) object, cache);
            } else if (clazz.equals(Sale.class)) {
                SaleRealmProxy.insertOrUpdate(realm, (Sale) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class)) {
                FavoritePartnerRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.relations.FavoritePartner) (Object) object, cache);
            } else if (clazz.equals(Place.class)) {
                PlaceRealmProxy.insertOrUpdate(realm, (Place) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class)) {
                FavoriteSpeakerRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker) (Object) object, cache);
            } else if (clazz.equals(Record.class)) {
                RecordRealmProxy.insertOrUpdate(realm, (Record) (Object) object, cache);
            } else if (clazz.equals(Purchase.class)) {
                PurchaseRealmProxy.insertOrUpdate(realm, (Purchase) (Object) object, cache);
            } else if (clazz.equals(Partner.class)) {
                PartnerRealmProxy.insertOrUpdate(realm, (Partner) (Object) object, cache);
            } else if (clazz.equals(Team.class)) {
                TeamRealmProxy.insertOrUpdate(realm, (Team) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Hall.class)) {
                HallRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.speech.Hall) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.ChatMessage.class)) {
                ChatMessageRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.chat.ChatMessage) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.map.MapRecord.class)) {
                MapRecordRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.map.MapRecord) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Section.class)) {
                SectionRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.speech.Section) (Object) object, cache);
            } else if (clazz.equals(pro.zensatro.zensatro.models.content.event.EventOptions.class)) {
                EventOptionsRealmProxy.insertOrUpdate(realm, (pro.zensatro.zensatro.models.content.event.EventOptions) (Object) object, cache);
            } else if (clazz.equals(Attendee.class)) {
                AttendeeRealmProxy.insertOrUpdate(realm, (Attendee) (Object) object, cache);
            } else if (clazz.equals(Reference.class)) {
                ReferenceRealmProxy.insertOrUpdate(realm, (Reference) (Object) object, cache);
            } else if (clazz.equals(Speech.class)) {
                SpeechRealmProxy.insertOrUpdate(realm, (Speech) (Object) object, cache);
            } else if (clazz.equals(ConsultationsResponse.class)) {
                ConsultationsResponseRealmProxy.insertOrUpdate(realm, (ConsultationsResponse) (Object) object, cache);
            } else {
                // An unknown first element stops the whole batch before any proxy call. No element
                // of the collection, the first included, is written by this method.
                throw getMissingProxyClassException(clazz);
            }

            // For example, a list holding one Attendee triggers only the single-object call; with
            // two Attendees, the second is consumed by AttendeeRealmProxy.insertOrUpdate(realm,
            // iterator, cache).
            if (iterator.hasNext()) {
                if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class)) {
                    // The remaining iterator is handed over whole, with no per-element class check
                    // in this method, exactly as in the bulk insert.
                    FavoriteAttendeeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SalesResponse.class)) {
                    SalesResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Advert.class)) {
                    AdvertRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Reminder.class)) {
                    ReminderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    UserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmInt.class)) {
                    RealmIntRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.surveys.Result.class)) {
                    ResultRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Event.class)) {
                    EventRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Survey.class)) {
                    SurveyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.Chat.class)) {
                    ChatRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Questionnaire.class)) {
                    QuestionnaireRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Invite.class)) {
                    InviteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Banner.class)) {
                    BannerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PurchaseDataResponse.class)) {
                    PurchaseDataResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(QuestDataResponse.class)) {
                    QuestDataResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SpeechAttachment.class)) {
                    SpeechAttachmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.users.AdditionalField.class)) {
                    AdditionalFieldRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class)) {
                    QuestQuestionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Speaker.class)) {
                    SpeakerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ConsultationQuestion.class)) {
                    ConsultationQuestionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class)) {
                    FavoriteSpeechRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Map.class)) {
                    MapRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserSession.class)) {
                    UserSessionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Answer.class)) {
                    AnswerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Photo.class)) {
                    PhotoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SpeechQuestion.class)) {
                    SpeechQuestionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Sale.class)) {
                    SaleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class)) {
                    FavoritePartnerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Place.class)) {
                    PlaceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class)) {
                    FavoriteSpeakerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Record.class)) {
                    RecordRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Purchase.class)) {
                    PurchaseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Partner.class)) {
                    PartnerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Team.class)) {
                    TeamRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Hall.class)) {
                    HallRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.ChatMessage.class)) {
                    ChatMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.map.MapRecord.class)) {
                    MapRecordRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Section.class)) {
                    SectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(pro.zensatro.zensatro.models.content.event.EventOptions.class)) {
                    EventOptionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Attendee.class)) {
                    AttendeeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Reference.class)) {
                    ReferenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Speech.class)) {
                    SpeechRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ConsultationsResponse.class)) {
                    ConsultationsResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of clazz from a JSONObject through the proxy's static method. A
     * JSONException from the proxy propagates unchanged, and the proxy's result is cast to E at
     * run time.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Here, unlike the object-based methods, the class comes from the caller, so the
        // base-class check applies before dispatch.
        checkClass(clazz);

        if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class)) {
            // The update flag is forwarded unchanged; the branch taken depends only on clazz,
            // never on update, so both flag values reach the same proxy method.
            return clazz.cast(FavoriteAttendeeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SalesResponse.class)) {
            return clazz.cast(SalesResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Advert.class)) {
            return clazz.cast(AdvertRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Reminder.class)) {
            return clazz.cast(ReminderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(User.class)) {
            return clazz.cast(UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmInt.class)) {
            return clazz.cast(RealmIntRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.surveys.Result.class)) {
            return clazz.cast(ResultRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Event.class)) {
            return clazz.cast(EventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Survey.class)) {
            return clazz.cast(SurveyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.Chat.class)) {
            return clazz.cast(ChatRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Questionnaire.class)) {
            return clazz.cast(QuestionnaireRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Invite.class)) {
            return clazz.cast(InviteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Banner.class)) {
            return clazz.cast(BannerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PurchaseDataResponse.class)) {
            return clazz.cast(PurchaseDataResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(QuestDataResponse.class)) {
            return clazz.cast(QuestDataResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SpeechAttachment.class)) {
            return clazz.cast(SpeechAttachmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.users.AdditionalField.class)) {
            return clazz.cast(AdditionalFieldRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class)) {
            return clazz.cast(QuestQuestionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Speaker.class)) {
            return clazz.cast(SpeakerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ConsultationQuestion.class)) {
            return clazz.cast(ConsultationQuestionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class)) {
            return clazz.cast(FavoriteSpeechRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Map.class)) {
            return clazz.cast(MapRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserSession.class)) {
            return clazz.cast(UserSessionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Answer.class)) {
            return clazz.cast(AnswerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Photo.class)) {
            return clazz.cast(PhotoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SpeechQuestion.class)) {
            return clazz.cast(SpeechQuestionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Sale.class)) {
            return clazz.cast(SaleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class)) {
            return clazz.cast(FavoritePartnerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Place.class)) {
            return clazz.cast(PlaceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class)) {
            return clazz.cast(FavoriteSpeakerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Record.class)) {
            return clazz.cast(RecordRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Purchase.class)) {
            return clazz.cast(PurchaseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Partner.class)) {
            return clazz.cast(PartnerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Team.class)) {
            return clazz.cast(TeamRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Hall.class)) {
            return clazz.cast(HallRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.ChatMessage.class)) {
            return clazz.cast(ChatMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.map.MapRecord.class)) {
            return clazz.cast(MapRecordRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Section.class)) {
            return clazz.cast(SectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.event.EventOptions.class)) {
            return clazz.cast(EventOptionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Attendee.class)) {
            return clazz.cast(AttendeeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Reference.class)) {
            return clazz.cast(ReferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Speech.class)) {
            return clazz.cast(SpeechRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ConsultationsResponse.class)) {
            return clazz.cast(ConsultationsResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // No JSON has been read by the time of this throw, so an unknown class is rejected
            // without touching json.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object of clazz by reading from an android JsonReader. Unlike the JSONObject
     * variant there is no update flag, and IOException from the reader propagates. The reader
     * belongs to the caller, so its position after return is wherever the proxy left it.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
            throws IOException {
        // Runs before the reader is passed anywhere, so a failed check leaves the reader
        // untouched; the same holds for the final throw.
        checkClass(clazz);

        if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class)) {
            // clazz.cast checks the proxy's result against the requested type. A null result
            // passes Class.cast and would be returned as null.
            return clazz.cast(FavoriteAttendeeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SalesResponse.class)) {
            return clazz.cast(SalesResponseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Advert.class)) {
            return clazz.cast(AdvertRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Reminder.class)) {
            return clazz.cast(ReminderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(User.class)) {
            return clazz.cast(UserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmInt.class)) {
            return clazz.cast(RealmIntRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.surveys.Result.class)) {
            return clazz.cast(ResultRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Event.class)) {
            return clazz.cast(EventRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Survey.class)) {
            return clazz.cast(SurveyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.Chat.class)) {
            return clazz.cast(ChatRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Questionnaire.class)) {
            return clazz.cast(QuestionnaireRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Invite.class)) {
            return clazz.cast(InviteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Banner.class)) {
            return clazz.cast(BannerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PurchaseDataResponse.class)) {
            return clazz.cast(PurchaseDataResponseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(QuestDataResponse.class)) {
            return clazz.cast(QuestDataResponseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SpeechAttachment.class)) {
            return clazz.cast(SpeechAttachmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.users.AdditionalField.class)) {
            return clazz.cast(AdditionalFieldRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class)) {
            return clazz.cast(QuestQuestionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Speaker.class)) {
            return clazz.cast(SpeakerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ConsultationQuestion.class)) {
            return clazz.cast(ConsultationQuestionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class)) {
            return clazz.cast(FavoriteSpeechRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Map.class)) {
            return clazz.cast(MapRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserSession.class)) {
            return clazz.cast(UserSessionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Answer.class)) {
            return clazz.cast(AnswerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Photo.class)) {
            return clazz.cast(PhotoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SpeechQuestion.class)) {
            return clazz.cast(SpeechQuestionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Sale.class)) {
            return clazz.cast(SaleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class)) {
            return clazz.cast(FavoritePartnerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Place.class)) {
            return clazz.cast(PlaceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class)) {
            return clazz.cast(FavoriteSpeakerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Record.class)) {
            return clazz.cast(RecordRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Purchase.class)) {
            return clazz.cast(PurchaseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Partner.class)) {
            return clazz.cast(PartnerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Team.class)) {
            return clazz.cast(TeamRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Hall.class)) {
            return clazz.cast(HallRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.ChatMessage.class)) {
            return clazz.cast(ChatMessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.map.MapRecord.class)) {
            return clazz.cast(MapRecordRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Section.class)) {
            return clazz.cast(SectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.event.EventOptions.class)) {
            return clazz.cast(EventOptionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Attendee.class)) {
            return clazz.cast(AttendeeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Reference.class)) {
            return clazz.cast(ReferenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Speech.class)) {
            return clazz.cast(SpeechRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ConsultationsResponse.class)) {
            return clazz.cast(ConsultationsResponseRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy through the proxy's createDetachedCopy, starting at depth 0 with the
     * caller's maxDepth. The cache from RealmModel to CacheData is passed unchanged, so the same
     * map serves the whole copy.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, java.util.Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The class is always taken from the superclass, with no instanceof test as in
        // copyOrUpdate, so realmObject must be a managed proxy whose superclass is the model. An
        // unmanaged model instance yields its own superclass instead, which matches none of the 43
        // unless that superclass is itself a listed model, and so ends at the throw. A null
        // realmObject throws NullPointerException here.
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteAttendee.class)) {
            // The literal 0 gives the object passed in as the starting depth, and maxDepth is
            // forwarded unchanged; how depth limits nested copies is left to the proxy.
            return clazz.cast(FavoriteAttendeeRealmProxy.createDetachedCopy((pro.zensatro.zensatro.models.content.relations.FavoriteAttendee) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SalesResponse.class)) {
            return clazz.cast(SalesResponseRealmProxy.createDetachedCopy((SalesResponse) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Advert.class)) {
            return clazz.cast(AdvertRealmProxy.createDetachedCopy((Advert) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Reminder.class)) {
            return clazz.cast(ReminderRealmProxy.createDetachedCopy((Reminder) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(User.class)) {
            return clazz.cast(UserRealmProxy.createDetachedCopy((User) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmInt.class)) {
            return clazz.cast(RealmIntRealmProxy.createDetachedCopy((RealmInt) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.surveys.Result.class)) {
            return clazz.cast(ResultRealmProxy.createDetachedCopy((pro.zensatro.zensatro.models.content.surveys.Result) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Event.class)) {
            return clazz.cast(EventRealmProxy.createDetachedCopy((Event) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Survey.class)) {
            return clazz.cast(SurveyRealmProxy.createDetachedCopy((Survey) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.Chat.class)) {
            return clazz.cast(ChatRealmProxy.createDetachedCopy((pro.zensatro.zensatro.models.content.chat.Chat) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Questionnaire.class)) {
            return clazz.cast(QuestionnaireRealmProxy.createDetachedCopy((Questionnaire) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Invite.class)) {
            return clazz.cast(InviteRealmProxy.createDetachedCopy((Invite) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Banner.class)) {
            return clazz.cast(BannerRealmProxy.createDetachedCopy((Banner) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PurchaseDataResponse.class)) {
            return clazz.cast(PurchaseDataResponseRealmProxy.createDetachedCopy((PurchaseDataResponse) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(QuestDataResponse.class)) {
            return clazz.cast(QuestDataResponseRealmProxy.createDetachedCopy((QuestDataResponse) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SpeechAttachment.class)) {
            return clazz.cast(SpeechAttachmentRealmProxy.createDetachedCopy((SpeechAttachment) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.users.AdditionalField.class)) {
            return clazz.cast(AdditionalFieldRealmProxy.createDetachedCopy((pro.zensatro.zensatro.models.content.users.AdditionalField) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.quest.QuestQuestion.class)) {
            return clazz.cast(QuestQuestionRealmProxy.createDetachedCopy((pro.zensatro.zensatro.models.content.quest.QuestQuestion) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Speaker.class)) {
            return clazz.cast(SpeakerRealmProxy.createDetachedCopy((Speaker) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ConsultationQuestion.class)) {
            return clazz.cast(ConsultationQuestionRealmProxy.createDetachedCopy((ConsultationQuestion) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeech.class)) {
            return clazz.cast(FavoriteSpeechRealmProxy.createDetachedCopy((pro.zensatro.zensatro.models.content.relations.FavoriteSpeech) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Map.class)) {
            return clazz.cast(MapRealmProxy.createDetachedCopy((Map) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserSession.class)) {
            return clazz.cast(UserSessionRealmProxy.createDetachedCopy((UserSession) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Answer.class)) {
            return clazz.cast(AnswerRealmProxy.createDetachedCopy((Answer) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Photo.class)) {
            return clazz.cast(PhotoRealmProxy.createDetachedCopy((Photo) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SpeechQuestion.class)) {
            return clazz.cast(SpeechQuestionRealmProxy.createDetachedCopy((SpeechQuestion) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Sale.class)) {
            return clazz.cast(SaleRealmProxy.createDetachedCopy((Sale) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoritePartner.class)) {
            return clazz.cast(FavoritePartnerRealmProxy.createDetachedCopy((pro.zensatro.zensatro.models.content.relations.FavoritePartner) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Place.class)) {
            return clazz.cast(PlaceRealmProxy.createDetachedCopy((Place) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker.class)) {
            return clazz.cast(FavoriteSpeakerRealmProxy.createDetachedCopy((pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Record.class)) {
            return clazz.cast(RecordRealmProxy.createDetachedCopy((Record) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Purchase.class)) {
            return clazz.cast(PurchaseRealmProxy.createDetachedCopy((Purchase) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Partner.class)) {
            return clazz.cast(PartnerRealmProxy.createDetachedCopy((Partner) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Team.class)) {
            return clazz.cast(TeamRealmProxy.createDetachedCopy((Team) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Hall.class)) {
            return clazz.cast(HallRealmProxy.createDetachedCopy((pro.zensatro.zensatro.models.content.speech.Hall) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.chat.ChatMessage.class)) {
            return clazz.cast(ChatMessageRealmProxy.createDetachedCopy((pro.zensatro.zensatro.models.content.chat.ChatMessage) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.map.MapRecord.class)) {
            return clazz.cast(MapRecordRealmProxy.createDetachedCopy((pro.zensatro.zensatro.models.content.map.MapRecord) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.speech.Section.class)) {
            return clazz.cast(SectionRealmProxy.createDetachedCopy((pro.zensatro.zensatro.models.content.speech.Section) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(pro.zensatro.zensatro.models.content.event.EventOptions.class)) {
            return clazz.cast(EventOptionsRealmProxy.createDetachedCopy((pro.zensatro.zensatro.models.content.event.EventOptions) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Attendee.class)) {
            return clazz.cast(AttendeeRealmProxy.createDetachedCopy((Attendee) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Reference.class)) {
            return clazz.cast(ReferenceRealmProxy.createDetachedCopy((Reference) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Speech.class)) {
            return clazz.cast(SpeechRealmProxy.createDetachedCopy((Speech) (Object) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ConsultationsResponse.class)) {
            return clazz.cast(ConsultationsResponseRealmProxy.createDetachedCopy((ConsultationsResponse) (Object) realmObject, 0, maxDepth, cache));
        } else {
            // Reached for an unmanaged object or any class outside the set, as traced above.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns the constant true; no field or argument affects it, so any check on it takes
     * the true path for this mediator.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
