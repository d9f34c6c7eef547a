/*
 * Holds one shared instance of each repository interface in static fields and hands it out through
 * provide methods, each backed by its Default implementation. initialize builds most of them up
 * front. Every provide method creates its instance on first use if the field is still null, so
 * callers get a usable repository whether or not initialize ran. After that, each call returns the
 * same object until initialize runs again and replaces it. The fields are plain statics, with no
 * locking around the null check and the assignment.
 */
package pro.zensatro.zensatro.repository;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import pro.zensatro.zensatro.repository.implementations.DefaultAdvertRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultAttendeeRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultChatRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultConsultationRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultContactsRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultCustomSectionRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultEventRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultInterviewRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultMapRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultPartnerRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultPhotoRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultPurchaseRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultQuestRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultReferenceRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultSaleRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultSpeakerRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultSpeechRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultTeamRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultTwitterRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultUserRepository;
import pro.zensatro.zensatro.repository.implementations.DefaultVendorRepository;
import pro.zensatro.zensatro.repository.interfaces.AdvertRepository;
import pro.zensatro.zensatro.repository.interfaces.AttendeeRepository;
import pro.zensatro.zensatro.repository.interfaces.ChatRepository;
import pro.zensatro.zensatro.repository.interfaces.ConsultationRepository;
import pro.zensatro.zensatro.repository.interfaces.ContactsRepository;
import pro.zensatro.zensatro.repository.interfaces.CustomSectionRepository;
import pro.zensatro.zensatro.repository.interfaces.EventRepository;
import pro.zensatro.zensatro.repository.interfaces.InterviewRepository;
import pro.zensatro.zensatro.repository.interfaces.MapRepository;
import pro.zensatro.zensatro.repository.interfaces.PartnerRepository;
import pro.zensatro.zensatro.repository.interfaces.PhotoRepository;
import pro.zensatro.zensatro.repository.interfaces.PurchaseRepository;
import pro.zensatro.zensatro.repository.interfaces.QuestRepository;
import pro.zensatro.zensatro.repository.interfaces.ReferenceRepository;
import pro.zensatro.zensatro.repository.interfaces.SaleRepository;
import pro.zensatro.zensatro.repository.interfaces.SpeakerRepository;
import pro.zensatro.zensatro.repository.interfaces.SpeechRepository;
import pro.zensatro.zensatro.repository.interfaces.TeamRepository;
import pro.zensatro.zensatro.repository.interfaces.TwitterRepository;
import pro.zensatro.zensatro.repository.interfaces.UserRepository;
import pro.zensatro.zensatro.repository.interfaces.VendorRepository;

public class RepositoryProvider {

    /**
     * Each field stays null until initialize or its provide method fills it, and this class only
     * ever replaces a field, never clears it.
     */
    private static EventRepository eventRepository;
    private static SpeechRepository speechRepository;
    private static UserRepository userRepository;
    private static AttendeeRepository attendeeRepository;
    private static AdvertRepository advertRepository;
    private static QuestRepository questRepository;
    /**
     * initialize does not set this field, so only providePurchasesRepository creates it.
     */
    private static PurchaseRepository purchaseRepository;
    private static ContactsRepository contactsRepository;
    private static CustomSectionRepository customSectionRepository;
    private static PartnerRepository partnerRepository;
    private static InterviewRepository interviewRepository;
    private static SpeakerRepository speakerRepository;
    private static SaleRepository saleRepository;
    private static ReferenceRepository referenceRepository;
    private static MapRepository mapRepository;
    private static ChatRepository chatRepository;
    private static TwitterRepository twitterRepository;
    /**
     * initialize does not set this field either; provideConsultationRepository is its only
     * creator.
     */
    private static ConsultationRepository consultationRepository;
    private static VendorRepository vendorRepository;
    private static PhotoRepository photoRepository;
    private static TeamRepository teamRepository;

    /**
     * Private, so the class is used only through its static members.
     */
    private RepositoryProvider() {
    }

    /**
     * Assigns 19 of the 21 fields and leaves purchaseRepository and consultationRepository to lazy
     * creation. A second call swaps every assigned field for a new instance, while callers keep
     * any reference they obtained earlier. It is marked for the main thread, but the provide
     * methods carry no such mark.
     */
    @MainThread
    public static void initialize() {

        eventRepository = new DefaultEventRepository();
        userRepository = new DefaultUserRepository();
        speechRepository = new DefaultSpeechRepository();
        attendeeRepository = new DefaultAttendeeRepository();
        advertRepository = new DefaultAdvertRepository();
        contactsRepository = new DefaultContactsRepository();
        partnerRepository = new DefaultPartnerRepository();
        interviewRepository = new DefaultInterviewRepository();
        speakerRepository = new DefaultSpeakerRepository();
        saleRepository = new DefaultSaleRepository();
        referenceRepository = new DefaultReferenceRepository();
        mapRepository = new DefaultMapRepository();
        questRepository = new DefaultQuestRepository();
        chatRepository = new DefaultChatRepository();
        twitterRepository = new DefaultTwitterRepository();
        vendorRepository = new DefaultVendorRepository();
        customSectionRepository = new DefaultCustomSectionRepository();
        photoRepository = new DefaultPhotoRepository();
        teamRepository = new DefaultTeamRepository();
    }

    /**
     * Like every provide method here, it returns a non-null instance because the field is filled
     * before the return.
     */
    @NonNull
    public static EventRepository provideEventRepository() {
        // A null field means neither initialize nor an earlier call has set it, so the default
        // implementation is built here.
        if (eventRepository == null) {
            eventRepository = new DefaultEventRepository();
        }
        // Later calls return this same object until initialize replaces it.
        return eventRepository;
    }

    /**
     * ReminderHelper.cancelNotification calls this from ReminderWorker's background job, so the
     * instance can be created off the main thread when initialize has not run.
     */
    @NonNull
    public static SpeechRepository provideSpeechRepository() {
        if (speechRepository == null) {
            speechRepository = new DefaultSpeechRepository();
        }
        return speechRepository;
    }

    /**
     * Returns the instance set by initialize, or builds DefaultUserRepository on the first call if
     * initialize never ran.
     */
    @NonNull
    public static UserRepository provideUserRepository() {
        if (userRepository == null) {
            userRepository = new DefaultUserRepository();
        }
        return userRepository;
    }

    @NonNull
    public static AttendeeRepository provideAttendeeRepository() {
        if (attendeeRepository == null) {
            attendeeRepository = new DefaultAttendeeRepository();
        }
        return attendeeRepository;
    }

    /**
     * Same lazy pattern: a reference taken before a later initialize call keeps pointing at the
     * old advert repository.
     */
    @NonNull
    public static AdvertRepository provideAdvertRepository() {
        if (advertRepository == null) {
            advertRepository = new DefaultAdvertRepository();
        }
        return advertRepository;
    }

    @NonNull
    public static QuestRepository provideQuestRepository() {
        if (questRepository == null) {
            questRepository = new DefaultQuestRepository();
        }
        return questRepository;
    }

    /**
     * The only creation path for purchaseRepository, so the first caller always builds it here.
     */
    @NonNull
    public static PurchaseRepository providePurchasesRepository() {
        // This check is what fills the field at all, because initialize never assigns it.
        if (purchaseRepository == null) {
            purchaseRepository = new DefaultPurchaseRepository();
        }
        return purchaseRepository;
    }

    @NonNull
    public static ContactsRepository provideContactsRepository() {
        if (contactsRepository == null) {
            contactsRepository = new DefaultContactsRepository();
        }
        return contactsRepository;
    }

    @NonNull
    public static CustomSectionRepository provideCustomSectionRepository() {
        if (customSectionRepository == null) {
            customSectionRepository = new DefaultCustomSectionRepository();
        }
        return customSectionRepository;
    }

    @NonNull
    public static PartnerRepository providePartnerRepository() {
        if (partnerRepository == null) {
            partnerRepository = new DefaultPartnerRepository();
        }
        return partnerRepository;
    }

    /**
     * Returns the shared interview repository, building the default one on first use.
     */
    @NonNull
    public static InterviewRepository provideInterviewRepository() {
        if (interviewRepository == null) {
            interviewRepository = new DefaultInterviewRepository();
        }
        return interviewRepository;
    }

    @NonNull
    public static SpeakerRepository provideSpeakerRepository() {
        if (speakerRepository == null) {
            speakerRepository = new DefaultSpeakerRepository();
        }
        return speakerRepository;
    }

    @NonNull
    public static SaleRepository provideSaleRepository() {
        if (saleRepository == null) {
            saleRepository = new DefaultSaleRepository();
        }
        return saleRepository;
    }

    /**
     * The only creation path for consultationRepository, since initialize skips it.
     */
    @NonNull
    public static ConsultationRepository provideConsultationRepository() {
        // Even after initialize, the first call to this method still takes this branch.
        if (consultationRepository == null) {
            consultationRepository = new DefaultConsultationRepository();
        }
        return consultationRepository;
    }

    @NonNull
    public static ReferenceRepository provideReferenceRepository() {
        if (referenceRepository == null) {
            referenceRepository = new DefaultReferenceRepository();
        }
        return referenceRepository;
    }

    @NonNull
    public static MapRepository provideMapRepository() {
        if (mapRepository == null) {
            mapRepository = new DefaultMapRepository();
        }
        return mapRepository;
    }

    /**
     * Returns the shared chat repository, which initialize normally builds ahead of time.
     */
    @NonNull
    public static ChatRepository provideChatRepository() {
        if (chatRepository == null) {
            chatRepository = new DefaultChatRepository();
        }
        return chatRepository;
    }

    @NonNull
    public static TwitterRepository provideTwitterRepository() {
        if (twitterRepository == null) {
            twitterRepository = new DefaultTwitterRepository();
        }
        return twitterRepository;
    }

    @NonNull
    public static VendorRepository provideVendorRepository() {
        if (vendorRepository == null) {
            vendorRepository = new DefaultVendorRepository();
        }
        return vendorRepository;
    }

    /**
     * Returns the shared photo repository, building it lazily when the field is still null.
     */
    @NonNull
    public static PhotoRepository providePhotoRepository() {
        if (photoRepository == null) {
            photoRepository = new DefaultPhotoRepository();
        }
        return photoRepository;
    }

    /**
     * The last of the provide methods; like the others, it falls back to building
     * DefaultTeamRepository when initialize has not filled the field.
     */
    @NonNull
    public static TeamRepository provideTeamRepository() {
        if (teamRepository == null) {
            teamRepository = new DefaultTeamRepository();
        }
        return teamRepository;
    }

}
