package it.quanolio.shopping.api.parking;

import io.reactivex.y_2;

import it.quanolio.shopping.api.parking.model.ParkingToken;

import retrofit2.http.POST;

public interface IParkingApi
{
    @POST("parking/v1/token")
    y_2<ParkingToken> getParkingToken();

    @POST("parking/v1/consent")
    y_2<ParkingToken> postParkingConsent();
}
