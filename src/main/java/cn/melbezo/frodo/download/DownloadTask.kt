package cn.melbezo.frodo.download

/** A file to fetch with the system download manager: its notification title, version label and address. */
class DownloadTask(val title: String, val version: String, val url: String)
