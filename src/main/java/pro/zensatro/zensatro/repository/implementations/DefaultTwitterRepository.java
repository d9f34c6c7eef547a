/*
 * Loads the tweet list for the current event from the Twitter API as an Rx Observable. It unwraps
 * the API response envelope and shifts each tweet's timestamp to local time before collecting the
 * tweets back into one list.
 */
package pro.zensatro.zensatro.repository.implementations;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.content.Tweet;
import pro.zensatro.zensatro.models.responses.TwitterResponse;
import pro.zensatro.zensatro.repository.interfaces.TwitterRepository;

import rx.Observable;

public class DefaultTwitterRepository implements TwitterRepository {
    @Override
    public Observable<List<Tweet>> load() {
        ApiMap map = ApiMap.builder()
                .withEventId()
                .build();
        // handleError runs before getData, so a failed response ends the stream; Observable.from
        // splits the list so each tweet is adjusted on its own, and toList gathers them back in
        // arrival order.
        return ApiFactory.getTwitterApi().load(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(TwitterResponse::getTweets)
                .flatMap(Observable::from)
                .map(tweet -> {
                    // Shift the UTC timestamp by the device's raw time zone offset
                    Date date = tweet.getDate();
                    // UTC's raw offset is zero, so this is the device's standard offset with
                    // daylight saving left out; at UTC+3 it is 10,800,000 ms, and a 12:00
                    // timestamp becomes 15:00.
                    int offset = TimeZone.getDefault().getRawOffset() - TimeZone.getTimeZone("UTC").getRawOffset();
                    date.setTime(date.getTime() + offset);
                    return tweet;
                })
                .toList();
    }
}
