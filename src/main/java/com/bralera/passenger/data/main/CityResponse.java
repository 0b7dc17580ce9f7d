/*
 * Splits a map of City lists keyed by group: getAllCities merges every group except the "HOT" one,
 * in the map's key-iteration order, and getHotList copies that HOT group's name, pinyin and code
 * into new HotCity objects. setCity must run first, as both readers dereference the map.
 */
package com.bralera.passenger.data.main;

import com.ota.citypicker.model.City;
import com.ota.citypicker.model.HotCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityResponse {

  Map<String, List<City>> city;
  List<HotCity> hotList;
  final String HOTCITY_KEY = "HOT";

  public void setCity(Map<String, List<City>> city){

    this.city = city;
  }

  public List<City> getAllCities(){

    List<City> list = new ArrayList<>();
    for (String key : city.keySet()){

      if (!key.equals(HOTCITY_KEY)){

        list.addAll(city.get(key));
      }
    }

    return list;
  }

  public List<HotCity> getHotList(){

    // The hotList field is rebuilt on each call, so lists returned earlier are not updated.
    hotList = new ArrayList<>();
    // If the map has no HOT key, get returns null and this loop throws NullPointerException.
    for (City item : city.get(HOTCITY_KEY)){

      HotCity hotcity = new HotCity(item.getName(), item.getPinyin(), item.getCode());
      hotList.add(hotcity);
    }

    return hotList;
  }
}
