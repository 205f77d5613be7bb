/*
 * Fetches one album's detail directly from the shared web API service.
 */
package api.coroutines

suspend fun AlbumDetailCoroutine(albumId: Int): AlbumDetailData =
    WebApiClient.webApiService.getAlbumDetail(albumId)
