package unnamed

// Library types named differently in the start path (GUIDE convention 2).
typealias ApiCall<T> = retrofit2.Call<T>
